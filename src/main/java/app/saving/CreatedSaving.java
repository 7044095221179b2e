/*
 * Holds one saving created on this device for an offer. It carries an optional amount, a server id
 * once uploaded and a temporary flag, and SavingRoomDao stores it in create_saving.
 */
package app.saving;

import de.miritra.picapica.offer.Offer;

import java.util.Date;

public class CreatedSaving {
  private long id;

  private long offerId;

  private Date time;

  private Integer amount;

  private Long serverId;

  private boolean temporary;

  public CreatedSaving(long id,
                 long offerId,
                 Date time,
                 Integer amount,
                 Long serverId,
                 boolean temporary) {
    this.id = id;
    this.offerId = offerId;
    this.time = time;
    this.amount = amount;
    this.serverId = serverId;
    this.temporary = temporary;
  }

  public Integer getAmount() {
    return amount;
  }

  public long getId() {
    return id;
  }

  public long getOfferId() {
    return offerId;
  }

  public Long getServerId() {
    return serverId;
  }

  public Date getTime() {
    return time;
  }

  public boolean isTemporary() {
    return temporary;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
  }

  /**
   * Id 0 makes the insert assign a new key, and serverId stays null so the row counts as not yet
   * synced. Amount stays null unless the offer's profit type is AMOUNT.
   */
  public CreatedSaving(Offer offer, Date time, boolean useTemporarySavings) {
    this.id = 0;
    this.offerId = offer.getId();
    if (offer.getProfitType() == Offer.ProfitType.AMOUNT) {
      this.amount = offer.getProfitAmount();
    }
    this.time = time;
    // && binds before ||, so with useTemporarySavings true, an online offer that is not an online
    // offer saving still gives true.
    this.temporary = !useTemporarySavings || offer.hasOnlineOffer() && !offer.isOnlineOfferSaving();
  }
}
