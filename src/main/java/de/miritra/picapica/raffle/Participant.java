/*
 * Holds one person's contact details as a serializable value with getters only, so its fields
 * never change after construction.
 */
package de.miritra.picapica.raffle;

import de.miritra.picapica.user.UserData;

import java.io.Serializable;

public class Participant
    implements Serializable {

    private String salutation;
    private String firstName;
    private String lastName;
    private String street;
    private String postalCode;
    private String city;
    private String email;
    private String phone;

    /**
     * Copies only first and last name from the user data; salutation, address, email and phone
     * start as null and nothing in this class fills them later. A null userData throws
     * NullPointerException.
     */
    public static Participant fromUserData(UserData userData) {
        return new Participant(null,
            userData.getFirstName(),
            userData.getLastName(),
            null,
            null,
            null,
            null,
            null);
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Takes the fields in the order salutation, first name, last name, street, postal code, city,
     * email, phone; all are stored as given, nulls included.
     */
    public Participant(String salutation, String firstName, String lastName, String street, String postalCode, String city, String email, String phone) {
        this.salutation = salutation;
        this.firstName = firstName;
        this.lastName = lastName;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.email = email;
        this.phone = phone;
    }
}
