package de.miritra.picapica.ralnevio;

import java.io.Serializable;

/**
 * Body of POST green-power-send (a green-power order), sent as JSON by RalneVioApi. Serializable so
 * the presenter can keep a pending order in its saved state. The fields are named after what
 * RalneVioFragment puts in each position (the presenter hands them on in the same order).
 */
public class RalneVio implements Serializable {
    private final int priceOption;
    private final String salutation;
    private final String firstName;
    private final String lastName;
    private final String contractNumber;
    private final String street;
    private final String streetNo;
    private final String postalCode;
    private final String city;
    private final String phonePrefix;
    private final String phone;
    private final String email;
    private final String desiredDate;
    private final boolean registerCustomerCenter;

    public RalneVio(int priceOption, String salutation, String firstName, String lastName, String contractNumber,
                    String street, String streetNo, String postalCode, String city, String phonePrefix,
                    String phone, String email, String desiredDate, boolean registerCustomerCenter) {
        this.priceOption = priceOption;
        this.salutation = salutation;
        this.firstName = firstName;
        this.lastName = lastName;
        this.contractNumber = contractNumber;
        this.street = street;
        this.streetNo = streetNo;
        this.postalCode = postalCode;
        this.city = city;
        this.phonePrefix = phonePrefix;
        this.phone = phone;
        this.email = email;
        this.desiredDate = desiredDate;
        this.registerCustomerCenter = registerCustomerCenter;
    }
}
