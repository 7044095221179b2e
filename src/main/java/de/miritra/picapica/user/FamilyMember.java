package de.miritra.picapica.user;

/**
 * Body of POST user/family-member: registers a family member under the contract partner named by
 * customerFirstName and customerLastName.
 */
public class FamilyMember
{
	private final String salutation;
	private final String firstName;
	private final String lastName;
	private final String birthday;
	private final String contractNumber;
	private final String pushToken;
	private final String platform;
	/**
	 * A boxed Boolean, so null can be told apart from false.
	 */
	private final Boolean dataCollectionAllowed;
	private final String customerFirstName;
	private final String customerLastName;

	/**
	 * Parameters follow field order, and most are Strings, so swapping two positional arguments
	 * still compiles but fills the wrong fields.
	 */
	public FamilyMember(String salutation, String firstName, String lastName, String birthday, String contractNumber, String pushToken, String platform, Boolean dataCollectionAllowed, String customerFirstName, String customerLastName)
	{
		this.salutation = salutation;
		this.firstName = firstName;
		this.lastName = lastName;
		this.birthday = birthday;
		this.contractNumber = contractNumber;
		this.pushToken = pushToken;
		this.platform = platform;
		this.dataCollectionAllowed = dataCollectionAllowed;
		this.customerFirstName = customerFirstName;
		this.customerLastName = customerLastName;
	}
}
