/*
 * Holds the signed-in user's profile as a Serializable value that the repository stores whole.
 * Names and the contract number are trimmed on the way in. The card and switch flags start false
 * and are changed later by setters. The customer name fields decide hasCustomerName when either
 * one is non-null, and that in turn turns isPhysicalCardOnly off.
 */
package de.miritra.picapica.user;

import java.io.Serializable;
import java.util.Date;

public class UserData implements Serializable
{
	private String salutation;
	private String firstName;
	private String lastName;
	private Date birthday;
	private String contractNumber;
	private boolean hasPhysicalCard = false;
	private boolean canSwitchRalneVio = false;
	private Date cardValidUntil;
	private String customerFirstName;
	private String customerLastName;

	public Date getBirthday()
	{
		return birthday;
	}

	public String getContractNumber()
	{
		return contractNumber;
	}

	public String getCustomerFirstName()
	{
		return customerFirstName;
	}

	public String getCustomerLastName()
	{
		return customerLastName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getFullName()
	{
		// A null part prints as "null", so first name X with no last name gives "X null".
		return firstName + " " + lastName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public String getSalutation()
	{
		return salutation;
	}

	public boolean isCanSwitchRalneVio()
	{
		return canSwitchRalneVio;
	}

	public boolean hasCustomerName()
	{
		// An empty string still counts as present; only null is absent.
		return customerFirstName != null || customerLastName != null;
	}

	public boolean isPhysicalCardOnly()
	{
		return hasPhysicalCard && !hasCustomerName();
	}

	public void setCanSwitchRalneVio(boolean canSwitchRalneVio)
	{
		this.canSwitchRalneVio = canSwitchRalneVio;
	}

	public void setCardValidUntil(Date cardValidUntil)
	{
		this.cardValidUntil = cardValidUntil;
	}

	public void setFirstName(String firstName)
	{
		// A null argument throws NullPointerException at trim.
		this.firstName = firstName.trim();
	}

	public void setHasPhysicalCard(boolean hasPhysicalCard)
	{
		this.hasPhysicalCard = hasPhysicalCard;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName.trim();
	}

	public UserData(String salutation, String firstName, String lastName, Date birthday, String contractNumber, String customerFirstName, String customerLastName)
	{
		this.salutation = salutation;

		// Customer names may be null and stay null; the other strings are trimmed directly and
		// must not be null.
		this.customerFirstName = customerFirstName != null ? customerFirstName.trim() : null;
		this.customerLastName = customerLastName != null ? customerLastName.trim() : null;
		this.firstName = firstName.trim();
		this.lastName = lastName.trim();
		this.birthday = birthday;
		this.contractNumber = contractNumber.trim();
	}
}
