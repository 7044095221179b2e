/*
 * Adds the offer id and temporary flag to a SavingRecord, for pending creations listed with their
 * company and offer display data. SavingRoomDao.getAllCreated builds it from a join.
 */
package app.saving;

import de.miritra.picapica.offer.Offer;

import java.util.Date;
import java.util.Objects;

public class OfferSavingItem extends SavingRecord {
  private final long offerId;
  private final boolean temporary;

  public OfferSavingItem(
          long id,
          Date time,
          Integer amount,
          String companyName,
          String companyLogo,
          String offerImage,
          Offer.ProfitType offerProfitType,
          Integer offerProfitPercent,
          long offerId,
          boolean temporary) {
    super(id, time, amount, companyName, companyLogo, offerImage, offerProfitType, offerProfitPercent);
    this.offerId = offerId;
    this.temporary = temporary;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // The SavingRecord fields must match as well, and hashCode folds in the parent hash so equal
    // items hash alike.
    if (!super.equals(o)) return false;
    OfferSavingItem that = (OfferSavingItem) o;
    return offerId == that.offerId && temporary == that.temporary;
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), offerId, temporary);
  }

  public long getOfferId() {
    return offerId;
  }

  public boolean isTemporary() {
    return temporary;
  }
}
