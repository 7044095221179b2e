package presentation;

import app.category.CategoryItem;
import app.offer.OfferListItem;

import java.util.List;
import java.util.Map;

/**
 * The all-offers screen: a tab of offers per category, its loading and empty states, and the
 * share card of one offer.
 */
public interface AllOffersView {

    void showLoadingState();

    void showEmptyState();

    void showOffers(Map offers);

    /**
     * One tab per key, in the map's order; the placeholder key is the tab of all offers.
     */
    void onTabsLoaded(Map<CategoryItem, List<OfferListItem>> tabData);

    /**
     * The views of the offer's row mapped to their transition names, for the detail screen.
     */
    Map getSharedElementMap(long offerId);

    /**
     * Renders the offer into the hidden share card.
     */
    void showShareCard(OfferListItem offer);

    void showProgress();

    void dismissProgress();
}
