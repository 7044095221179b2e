/*
 * Display model for one offer in a list. It copies the offer columns from an OfferData row and
 * attaches a CompanyWithLocations that the repository keeps filling with more addresses. It also
 * turns newUntil into a fixed newActive flag, and its online-offer checks tell the UI whether the
 * offer is reached online, in person or both.
 */
package app.offer;

import app.company.data.CompanyWithLocations;

import java.util.Date;
import java.util.Objects;

public class OfferListItem {

  private final long id;
  private final String description;
  private final String image;
  private final String onlineOfferWebsite;
  private final String onlineOfferTelephone;
  private final String onlineOfferInfoText;
  private boolean redeemed;
  private final boolean favorite;
  private final boolean onlineOfferWebview;
  private final boolean coupon;
  /**
   * Company and locations; when later rows repeat this id, the repository appends Address objects
   * to this object's list after construction.
   */
  private final CompanyWithLocations detail;
  private final boolean newActive;

  public OfferListItem(OfferData offer, CompanyWithLocations detail) {
    id = offer.getId();
    description = offer.getDescription();
    image = offer.getImage();
    onlineOfferWebsite = offer.getOnlineOfferWebsite();
    onlineOfferTelephone = offer.getOnlineOfferTelephone();
    onlineOfferInfoText = offer.getOnlineOfferInfoText();
    redeemed = offer.isRedeemed();
    favorite = offer.isFavorite();
    onlineOfferWebview = offer.isOnlineWebview();
    coupon = offer.isCoupon();
    this.detail = detail;
    // Evaluated once against the clock: an item built a minute before newUntil stays newActive
    // after that moment, and a null newUntil gives false.
    newActive = offer.getNewUntil() != null && offer.getNewUntil().after(new Date());
  }

  public CompanyWithLocations getDetail() {
    return detail;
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

  public String getOnlineOfferInfoText() {
    return this.onlineOfferInfoText;
  }

  public String getOnlineOfferTelephone() {
    return this.onlineOfferTelephone;
  }

  /**
   * Unlike OfferData, this compares newActive and the whole detail instead of the location
   * columns; description, image and detail must be non-null on this object.
   */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OfferListItem that = (OfferListItem) o;
    return id == that.id && redeemed == that.redeemed && favorite == that.favorite
        && onlineOfferWebview == that.onlineOfferWebview && coupon == that.coupon
        && newActive == that.newActive && description.equals(that.description) && image.equals(that.image)
        && Objects.equals(onlineOfferWebsite, that.onlineOfferWebsite) && Objects.equals(
        onlineOfferTelephone, that.onlineOfferTelephone) && Objects.equals(onlineOfferInfoText,
        that.onlineOfferInfoText) && detail.equals(that.detail);
  }

  public String getOnlineOfferWebsite() {
    return onlineOfferWebsite;
  }

  public boolean isFavorite() {
    return favorite;
  }

  @Override public int hashCode() {
    return Objects.hash(id, description, image, onlineOfferWebsite, onlineOfferTelephone,
        onlineOfferInfoText, redeemed, favorite, onlineOfferWebview, coupon, newActive, detail);
  }

  public boolean isCoupon() {
    return coupon;
  }

  public boolean isNewActive() {
    return newActive;
  }

  public boolean hasOnlineOffer() {
    return (onlineOfferInfoText != null || onlineOfferWebsite != null || onlineOfferTelephone != null);
  }

  public boolean isRedeemed() {
    return redeemed;
  }

  public boolean isOnlineWebview() {
    return onlineOfferWebview;
  }

  /**
   * True when there is no online offer at all or when it has info text. An item with only a
   * website gives hasOnlineOffer true and this false; one with a website and info text gives true.
   */
  public boolean isNotOnlineOnly() {
    return !hasOnlineOffer() || onlineOfferInfoText != null;
  }
}
