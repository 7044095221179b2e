package app.company.data;

import app.offer.OfferData;

import de.miritra.picapica.offer.company.CompanyLocation;

import java.util.List;
import java.util.Objects;

/**
 * An offer's company data with its locations. The list is stored as passed, not copied, so later
 * changes to it show through.
 */
public class CompanyWithLocations {
    private final String name;
    private final String logo;
    private final String website;
    private List<Address> locations;

    public CompanyWithLocations(OfferData offer, List<Address> locationList) {
        this.name = offer.getCompanyName();
        this.logo = offer.getCompanyLogo();
        this.website = offer.getCompanyWebsite();
        this.locations = locationList;
    }

    public List<Address> getLocations() {
        return locations;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getWebsite() {
        return website;
    }

    /** The addresses as the detail screen names them (same list as getLocations). */
    public List<Address> getAddresses() {
        return locations;
    }

    /** The website as the detail screen names it. */
    public String getUrl() {
        return website;
    }

    /** The card back's title line: the company, which the offer detail knows by its name only. */
    public String getId() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompanyWithLocations that = (CompanyWithLocations) o;
        // name, logo and locations are compared with equals and must be non-null on the receiver.
        // website may be null.
        return name.equals(that.name) &&
                logo.equals(that.logo) &&
                Objects.equals(website, that.website) &&
                locations.equals(that.locations);
    }

    @Override
    public int hashCode() {
        // Hashing the mutable location list means the hash changes if that list is changed
        // afterwards.
        return Objects.hash(name, logo, website, locations);
    }
}
