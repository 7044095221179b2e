package offeronline;

import app.offer.OfferListItem;

/**
 * The online offer screen (OfferOnlineFragment): shows the offer's website and info text.
 */
public interface OfferOnlineView {

    void showOffer(OfferListItem offer);
}
