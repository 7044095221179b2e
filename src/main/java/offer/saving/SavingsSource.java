/*
 * Interface for looking up an untyped Map of savings per offer id, plus an offer count.
 */
package offer.saving;

import java.util.Map;

public interface SavingsSource {

    Map getSavingsByOffer(long offerId);

    int getOfferCount();
}
