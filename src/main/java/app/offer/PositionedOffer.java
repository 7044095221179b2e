/*
 * OfferData row that also records an int position. equals and hashCode are inherited, so two rows
 * that differ only in position compare equal and hash alike.
 */
package app.offer;

import java.util.Date;

public class PositionedOffer extends OfferData {
    /**
     * Set only by the constructor.
     */
    private int position;

    public PositionedOffer(long id, String description, String image, String onlineOfferWebsite, String onlineOfferTelephone, String onlineOfferInfoText, boolean redeemed, boolean favorite, boolean onlineOfferWebview, boolean coupon, Date newUntil, String companyName, String companyLogo, String companyWebsite, String locationStreet, String locationPostalCode, String locationCity, String locationTelephone, int position) {
        super(id, description, image, onlineOfferWebsite, onlineOfferTelephone, onlineOfferInfoText, redeemed, favorite, onlineOfferWebview, coupon, newUntil, companyName, companyLogo, companyWebsite, locationStreet, locationPostalCode, locationCity, locationTelephone);
        this.position = position;
    }
}
