/*
 * Immutable row of offer data that carries the offer's own columns together with one company and
 * one company-location record. With a LEFT JOIN on locations, as in the repository's filter query,
 * one offer yields one row per location. OfferListItem and OfferRepositoryImpl read the row
 * through its getters and merge consecutive rows with the same id into one item with a list of
 * addresses. equals and hashCode cover all eighteen fields, so two rows for the same offer at
 * different locations are unequal.
 */
package app.offer;

import java.util.Date;
import java.util.Objects;

public class OfferData {
    /**
     * Offer key; the list builders in OfferRepositoryImpl compare it between consecutive rows to
     * decide whether a row adds a location to the previous item or starts a new one.
     */
    private final long id;
    private final String description;
    private final String image;
     /**
      * These three online-offer fields may be null; OfferListItem counts an offer as having an
      * online offer when any one of them is non-null.
      */
     private final String onlineOfferWebsite;
     private final String onlineOfferTelephone;
    private final String onlineOfferInfoText;
    /**
     * In the repository's filter query this is 1 when a redeemed_coupon row exists for the offer
     * and 0 otherwise; favorite below is worked out the same way from the favorite table.
     */
    private final boolean redeemed;
    private final boolean favorite;
    private final boolean onlineOfferWebview;
    private final boolean coupon;
    /**
     * End of the offer's 'new' period, possibly null; OfferListItem compares it with the current
     * time once, at construction.
     */
    private final Date newUntil;
    private final String companyName;
    private final String companyLogo;
    private final String companyWebsite;
    /**
     * The location fields come from a LEFT JOIN and are all null when the company has no location;
     * the list builders test for a null city to decide that a row has no address.
     */
    private final String locationStreet;
    private final String locationPostalCode;
    private final String locationCity;
    private final String locationTelephone;

    public OfferData(long id, String description, String image,
                     String onlineOfferWebsite, String onlineOfferTelephone, String onlineOfferInfoText,
                     boolean redeemed,
                     boolean favorite,
                     boolean onlineOfferWebview,
                     boolean coupon,
                     Date newUntil,
                     String companyName, String companyLogo, String companyWebsite, String locationStreet,
                     String locationPostalCode, String locationCity, String locationTelephone) {
        this.id = id;
        this.description = description;
        this.image = image;
        this.onlineOfferWebsite = onlineOfferWebsite;
        this.onlineOfferTelephone = onlineOfferTelephone;
        this.onlineOfferInfoText = onlineOfferInfoText;
        this.redeemed = redeemed;
        this.favorite = favorite;
        this.onlineOfferWebview = onlineOfferWebview;
        this.coupon = coupon;
        this.newUntil = newUntil;

        this.companyName = companyName;
        this.companyLogo = companyLogo;
        this.companyWebsite = companyWebsite;
        this.locationStreet = locationStreet;
        this.locationPostalCode = locationPostalCode;
        this.locationCity = locationCity;
        this.locationTelephone = locationTelephone;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public String getLocationPostalCode() {
        return locationPostalCode;
    }

    public String getLocationStreet() {
        return locationStreet;
    }

    public String getLocationTelephone() {
        return locationTelephone;
    }

    public Date getNewUntil() {
        return newUntil;
    }

    public String getOnlineOfferInfoText() {
        return onlineOfferInfoText;
    }

    public String getOnlineOfferTelephone() {
        return onlineOfferTelephone;
    }


    /**
     * description, image, companyName and companyLogo are compared with equals directly, so they
     * must be non-null on this object; every other reference field goes through Objects.equals and
     * may be null on either side.
     */
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OfferData offerData = (OfferData) o;
        return id == offerData.id && redeemed == offerData.redeemed
                && favorite == offerData.favorite && onlineOfferWebview == offerData.onlineOfferWebview
                && coupon == offerData.coupon
                && description.equals(offerData.description)
                && image.equals(offerData.image) && Objects.equals(onlineOfferWebsite, offerData.onlineOfferWebsite)
                && Objects.equals(onlineOfferTelephone, offerData.onlineOfferTelephone) && Objects.equals(onlineOfferInfoText,
                offerData.onlineOfferInfoText) && Objects.equals(newUntil, offerData.newUntil)
                && companyName.equals(offerData.companyName)
                && companyLogo.equals(offerData.companyLogo) &&
                Objects.equals(companyWebsite, offerData.companyWebsite) && Objects.equals(locationStreet,offerData.locationStreet)
                && Objects.equals(locationPostalCode, offerData.locationPostalCode) && Objects.equals(locationCity,
                offerData.locationCity) && Objects.equals(locationTelephone, offerData.locationTelephone);
    }

    public String getOnlineOfferWebsite() {
        return onlineOfferWebsite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Hashes the same eighteen fields that equals compares, so equal objects get equal hashes.
     */
    @Override public int hashCode() {
        return Objects.hash(id, description, image, onlineOfferWebsite, onlineOfferTelephone,
                onlineOfferInfoText, redeemed, favorite, onlineOfferWebview, coupon, newUntil, companyName,
                companyLogo, companyWebsite, locationStreet, locationPostalCode, locationCity, locationTelephone);
    }

    public boolean isCoupon() {
        return coupon;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public boolean isOnlineWebview() {
        return onlineOfferWebview;
    }
}
