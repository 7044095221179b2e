/*
 * Value object holding one offer's location address (street, postal code, city and telephone),
 * copied from an OfferData when it is built and never changed afterwards. It renders a one-line
 * display text and gives value equality over all four fields.
 */
package app.company.data;

import app.offer.OfferData;

import java.io.Serializable;
import java.util.Objects;

public class Address implements Serializable {

    private final String street;
    private final String postalCode;
    private final String city;
    private final String telephone;

    public Address(OfferData offer) {
        this.street = offer.getLocationStreet();
        this.postalCode = offer.getLocationPostalCode();
        this.city = offer.getLocationCity();
        this.telephone = offer.getLocationTelephone();
    }

    /**
     * Uses the fullest form the present parts allow. Street "Main 1", postal code "12345" and city
     * "Town" give "Main 1, 12345 Town", and a postal code alone gives "12345 Town". In any other
     * case only the city is returned. A street without a postal code is dropped, so street "Main
     * 1" with a null postal code yields just the city.
     */
    public String toDisplayString() {
        if (street != null && postalCode != null) {
            return street + ", " + postalCode + " " + city;
        } else if (postalCode != null) {
            return postalCode + " " + city;
        } else {
            return city;
        }
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStreet() {
        return street;
    }

    public String getTelephone() {
        return telephone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Address address = (Address) o;
        // street, postalCode and telephone may be null. city is compared with equals, so the
        // receiver's city must be non-null.
        return Objects.equals(street, address.street) &&
                Objects.equals(postalCode, address.postalCode) &&
                city.equals(address.city) &&
                Objects.equals(telephone, address.telephone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(street, postalCode, city, telephone);
    }
}
