/*
 * Presents favorites as an offer list fed by dataSource.getFavorites(). It also watches the
 * consent repository and sends the user home once, on the first false from either the login stream
 * or the data storage stream. That watch is registered as restartable task 1 and is started here
 * only when there is no saved state.
 */
package app.favorite.sync;

import app.consent.nav.MainNavigator;
import app.offer.OfferQueries;
import app.offerlist.AbstractOfferListPresenter;

import consent.ConsentRepository;

import android.os.Bundle;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FavoriteListPresenter extends AbstractOfferListPresenter {

    /**
     * The same object goes to the base class; it is kept here to merge its login and data storage
     * consent streams.
     */
    private final ConsentRepository userRepository;

    public FavoriteListPresenter(final OfferQueries offerQueries,
                                 final ConsentRepository userRepository,
                                 final FavoriteRepository favoriteRepository,
                                 final MainNavigator navigator) {
        super(offerQueries, userRepository, favoriteRepository, navigator);
        this.userRepository = userRepository;
    }

    @Override
    protected void onRestoreState(final Bundle savedState) {
        super.onRestoreState(savedState);
        // The factory is registered on every restore so task 1 can be re-created by id; it is
        // started directly only on a fresh state.
        restartable(1, this::subscribeToUpdates);
        if (savedState == null) {
            start(1);
        }
    }

    /**
     * merge interleaves both streams, filter keeps only false values, and firstElement stops after
     * the first, so navigateHome runs at most once per subscription. Example: login emits true,
     * then data storage emits false, and navigation happens on the false.
     */
    private Disposable subscribeToUpdates() {
        return Observable
                .merge(userRepository.observeLoggedIn(), userRepository.observeAcceptDataStorage())
                .filter(FavoriteListPresenter::isFalse)
                .firstElement()
                .subscribe(this::onInitialUpdate);
    }

    private static boolean isFalse(Boolean p) {
        return !p;
    }

    private static boolean isTrue(Boolean p) {
        return p;
    }

    /**
     * The value is always false here, because the filter drops every true.
     */
    private void onInitialUpdate(Boolean initialized) {
        navigator.navigateHome();
    }

    @Override
    protected Flowable createFlowable() {
        return dataSource.getFavorites();
    }

}
