package presentation;

import app.category.CategoryItem;
import app.consent.nav.MainNavigator;
import app.favorite.sync.FavoriteRepository;
import app.offer.OfferListItem;
import app.offer.OfferQueries;

import android.os.Bundle;
import android.util.Pair;

import consent.ConsentRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import offer.saving.SavingsSource;

import presenter.BasePresenter;

/**
 * Presenter of the all-offers screen. The offers come from OfferQueries.filterOffers grouped by
 * category, for the filter and sort order last asked for (both null: every offer, the DAO's own
 * order). Favourites and sharing follow the offer list's flows (AbstractOfferListPresenter).
 */
public class AllOffersPresenter extends BasePresenter<AllOffersView> {

    private static final String FILTER_KEY = "filter";
    private static final String SORT_KEY = "sort";

    private final OfferQueries offerQueries;
    private final ConsentRepository consentRepository;
    private final FavoriteRepository favoriteRepository;
    private final MainNavigator navigator;

    private String filter;
    private String sort;

    public AllOffersPresenter(OfferQueries offerQueries, ConsentRepository consentRepository,
                              FavoriteRepository favoriteRepository, MainNavigator navigator) {
        this.offerQueries = offerQueries;
        this.consentRepository = consentRepository;
        this.favoriteRepository = favoriteRepository;
        this.navigator = navigator;
    }

    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        if (savedState != null) {
            filter = savedState.getString(FILTER_KEY);
            sort = savedState.getString(SORT_KEY);
        }
        restartableLatestCache(1, () -> offerQueries.filterOffers(filter, sort).observeOn(AndroidSchedulers.mainThread()),
                AllOffersPresenter::deliverTabs);
        if (savedState == null) {
            loadOffers(null, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putString(FILTER_KEY, filter);
        state.putString(SORT_KEY, sort);
    }

    private static void deliverTabs(AllOffersView view, Map<CategoryItem, List<OfferListItem>> tabs) {
        if (tabs.isEmpty()) {
            view.showEmptyState();
        } else {
            view.onTabsLoaded(tabs);
        }
    }

    /**
     * Keys as the sheets name them: filter coupon, endingsoon, amounteuro, amountpercent, special,
     * onlineoffer or null; sort new, name_asc, top_rated or null.
     */
    public void loadOffers(String filter, String sort) {
        this.filter = filter;
        this.sort = sort;
        sendToView(AllOffersView::showLoadingState);
        start(1);
    }

    /** The menu's view toggle: from the list to the map of the offers' locations. */
    public void onToggleClicked() {
        navigator.showOfferFinderFor(null);
    }

    /** The menu's filter: the search over all offers. */
    public void onFilterClicked() {
        navigator.openSearch();
    }

    public void openOffer(long offerId) {
        sendToView(view -> navigator.openOfferDetailWith(offerId, false, new SavingsSource() {
            @Override
            public Map getSavingsByOffer(long id) {
                return view.getSharedElementMap(id);
            }

            @Override
            public int getOfferCount() {
                return 0;
            }
        }));
    }

    /**
     * Toggles the favourite, for a subscribed and registered user only; the others get the
     * subscription or registration dialog.
     */
    public void toggleFavorite(long offerId) {
        restartable(2, () -> Single.zip(consentRepository.observeLoggedIn().firstOrError(),
                consentRepository.observeAcceptDataStorage().firstOrError(), Pair::new)
                .subscribe(gate -> {
                    if (!gate.first) {
                        navigator.showSubscriptionDialog();
                    } else if (!gate.second) {
                        navigator.showRegistrationRequired();
                    } else {
                        favoriteRepository.setFavorite(offerId).blockingAwait();
                    }
                }, error -> android.util.Log.e("AllOffers", "favourite", error)));
        start(2);
    }

    /** Shows the progress and has the view render the offer's share card. */
    public void shareOffer(long offerId) {
        sendToView(AllOffersView::showProgress);
        restartableFirst(3, () -> offerQueries.observeOffersByGroup(offerId).observeOn(AndroidSchedulers.mainThread()),
                AllOffersView::showShareCard);
        start(3);
    }

    /** The rendered card, as an image file: the progress ends and the share chooser opens. */
    public void onShareCardHidden(File card) {
        sendToView(AllOffersView::dismissProgress);
        navigator.shareImage(card);
    }
}
