package de.miritra.picapica.user;

import java.util.Date;

/**
 * The user as the server sends it in the sync. A field the server leaves out stays null.
 */
public class User
{
	private String firstName;
	private String lastName;
	private Date cardValidUntil;
	private Boolean hasPhysicalCard;
	private Boolean canSwitchRalneVio;
	private Boolean dataCollectionAllowed;

	public String getFirstName()
	{
		return firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public Date getCardValidUntil()
	{
		return cardValidUntil;
	}

	public Boolean hasPhysicalCard()
	{
		return hasPhysicalCard;
	}

	public Boolean canSwitchRalneVio()
	{
		return canSwitchRalneVio;
	}

	public Boolean getDataCollectionAllowed()
	{
		return dataCollectionAllowed;
	}
}
