package de.miritra.picapica.ralnevio;

import java.io.Serializable;

/**
 * Body of POST green-power-send (a green-power order), sent as JSON by RalneVioApi. Serializable so
 * the presenter can keep a pending order in its saved state.
 */
public class RalneVio implements Serializable {
    private final int id;
    private final String code;
    private final String name;
    private final String email;
    private final String street;
    private final String address;
    private final String phone;
    private final String city;
    private final String expiry;
    private final String zip;
    private final String cardNumber;
    private final String termsConsent;
    private final String theme;
    private final boolean marketing;

    public RalneVio(int id, String code, String name, String email, String street, String address,
                    String phone, String city, String expiry, String zip, String cardNumber,
                    String termsConsent, String theme, boolean marketing) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.email = email;
        this.street = street;
        this.address = address;
        this.phone = phone;
        this.city = city;
        this.expiry = expiry;
        this.zip = zip;
        this.cardNumber = cardNumber;
        this.termsConsent = termsConsent;
        this.theme = theme;
        this.marketing = marketing;
    }
}
