/*
 * Lists all offers: the stream comes straight from observeOffers, and the base presenter prepends
 * the loading placeholder and moves delivery to the main thread.
 */
package app.offerlist;

import app.offer.OfferQueries;

import app.consent.nav.MainNavigator;

import app.favorite.sync.FavoriteRepository;

import consent.ConsentRepository;

import io.reactivex.Flowable;

public class OfferListPresenter extends AbstractOfferListPresenter {
    public OfferListPresenter(OfferQueries dataStore, ConsentRepository settingsStore, FavoriteRepository offerRepository, MainNavigator navigator) {
        super(dataStore, settingsStore, offerRepository, navigator);
    }

    @Override
    protected Flowable createFlowable() {
        return dataSource.observeOffers();
    }
}
