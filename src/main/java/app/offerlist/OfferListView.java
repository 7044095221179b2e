/*
 * View contract the offer list presenters drive: loading, empty, item, detail and error states,
 * plus hiding the loading indicator.
 */
package app.offerlist;

import offer.saving.SavingsSource;

import app.offer.OfferListItem;

import java.util.List;

public interface OfferListView extends SavingsSource {

    void showError();

    void showItems(List<OfferListItem> items);

    void showLoading();

    void showEmpty();

    void showDetailView(OfferListItem detail);

    void hideLoading();
}
