package de.miritra.picapica.user;

/**
 * Body of POST user/contract-partner: registers the card holder. contractNumber is the hash of the
 * prefixed number.
 */
public class ContractPartner
{
	private final String firstName;
	private final String lastName;
	private final String birthday;
	private final String contractNumber;
	private final String pushToken;
	private final String platform;
	private final Boolean dataCollectionAllowed;

	public ContractPartner(String firstName, String lastName, String birthday, String contractNumber, String pushToken, String platform, Boolean dataCollectionAllowed)
	{
		this.firstName = firstName;
		this.lastName = lastName;
		this.birthday = birthday;
		this.contractNumber = contractNumber;
		this.pushToken = pushToken;
		this.platform = platform;
		this.dataCollectionAllowed = dataCollectionAllowed;
	}
}
