/*
 * Holds the id of an offer marked as favorite and reports that same id as its synchronization id,
 * so two Favorite objects for one offer share one id.
 */
package de.miritra.picapica.offer.favorite;

import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

public class Favorite implements IdDiffSynchronizedModel {

  private long offerId;

  public long getOfferId() {
    return offerId;
  }

  @Override
  public long getId() {
    return offerId;
  }

  public Favorite(long offerId) {
    this.offerId = offerId;
  }

}
