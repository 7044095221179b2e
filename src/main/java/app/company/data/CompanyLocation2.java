/*
 * Read-only row of the location listing: one company location with its coordinates, joined with
 * the owning company's name and logo. All fields are set once in the constructor, and equals and
 * hashCode cover all eight of them.
 */
package app.company.data;

import java.io.Serializable;
import java.util.Objects;

public class CompanyLocation2 implements Serializable {
    private final long id;
    private final String companyName;
    private final String companyLogo;
    private final String street;
    private final String postalCode;
    private final String city;
    /**
     * Primitive doubles, so a missing coordinate cannot be held here. The listing query returns
     * only rows where both coordinates are present.
     */
    private final double latitude;
    private final double longitude;

    public CompanyLocation2(
            long id,
            String companyName,
            String companyLogo,
            String street,
            String postalCode,
            String city,
            double latitude,
            double longitude) {

        this.id = id;
        this.companyName = companyName;
        this.companyLogo = companyLogo;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getStreet() { return street; }
    public String getPostalCode() { return postalCode; }
    public String getCity() { return city; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getLogo() { return companyLogo; }
    public String getCompanyName() { return companyName; }
    public long getId() { return id; }

    /**
     * Coordinates are compared with Double.compare, so two NaN values count as equal and 0.0
     * differs from -0.0. Street and postal code may be null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompanyLocation2 that = (CompanyLocation2) o;
        return id == that.id
                && Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && companyName.equals(that.companyName)
                && companyLogo.equals(that.companyLogo)
                && Objects.equals(street, that.street)
                && Objects.equals(postalCode, that.postalCode)
                && city.equals(that.city);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares. Boxed Double hashing agrees with
        // Double.compare, so equal objects get equal hashes.
        return Objects.hash(
                id, companyName, companyLogo, street, postalCode, city, latitude, longitude
        );
    }
}
