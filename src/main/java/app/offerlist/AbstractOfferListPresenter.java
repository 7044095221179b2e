/*
 * Drives an offer list view through restartable jobs keyed 50, 51 and 52. Job 50, registered on
 * every state restore, streams the subclass's offers after a placeholder list and caches the
 * latest value, which is delivered as loading, empty or items. Job 51 reads login and data-storage
 * consent once and either shows a prompt or marks a group favorite; job 52 shows the first detail
 * item for a group. Results are observed on the Android main thread before reaching the view.
 */
package app.offerlist;

import app.offer.OfferListItem;

import app.offer.OfferQueries;

import app.favorite.sync.FavoriteRepository;

import app.consent.nav.MainNavigator;

import android.os.Bundle;
import android.util.Pair;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import consent.ConsentRepository;

import presenter.BasePresenter;

public abstract class AbstractOfferListPresenter extends BasePresenter<OfferListView> {

    private List<OfferListItem> items = new ArrayList<>();

    protected final OfferQueries dataSource;
    protected final ConsentRepository settingsStore;
    protected final FavoriteRepository offerRepository;
    protected final MainNavigator navigator;

    public AbstractOfferListPresenter(final OfferQueries dataSource, final ConsentRepository settingsStore, final FavoriteRepository offerRepository, final MainNavigator navigator) {
        this.dataSource = dataSource;
        this.settingsStore = settingsStore;
        this.offerRepository = offerRepository;
        this.navigator = navigator;
    }

    private Flowable createItemsStream() {
        // The Object cast selects the single-value startWith, so the placeholder list is emitted
        // as one item rather than element by element; that same instance is what deliverItems
        // recognises.
        return this.createFlowable().startWith((Object) this.items).observeOn(AndroidSchedulers.mainThread());
    }

    protected abstract Flowable createFlowable();

    private void deliverItems(final OfferListView view, final List<OfferListItem> items) {
        // the initial placeholder list means nothing has been loaded yet
        if (items == this.items) {
            view.showLoading();
        } else if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showItems(items);
        }
    }

    private void loadItemsTo(final long groupId, final OfferListView view) {
        this.navigator.openOfferDetailWith(groupId, false, view);
    }

    private Flowable fetchDetailStream(final long groupId) {
        return this.dataSource.observeOffersByGroup(groupId).observeOn(AndroidSchedulers.mainThread());
    }

    private static void showDetail(final OfferListView view, final OfferListItem item) {
        view.hideLoading();
        view.showDetailView(item);
    }

    /**
     * Pair.first is the logged-in value and second the data-storage consent; for example (true,
     * false) leads to the registration prompt, and only (true, true) sets the favorite, waiting
     * until that write completes.
     */
    private void handleAvailability(final long groupId, final Pair<Boolean, Boolean> availability) {
        final boolean subscribed = availability.first;
        final boolean registered = availability.second;

        if(!subscribed) {
            this.navigator.showSubscriptionDialog();
        } else if(!registered) {
            this.navigator.showRegistrationRequired();
        } else {
            this.offerRepository.setFavorite(groupId).blockingAwait();
        }
    }

    private Disposable checkAndLoad(long groupId) {
        // firstOrError takes each setting's current value once, so later changes do not rerun the
        // check; a stream that completes empty becomes an error.
        return Single.zip(
                this.settingsStore.observeLoggedIn().firstOrError(),
                this.settingsStore.observeAcceptDataStorage().firstOrError(),
                Pair::new
        ).subscribe(it -> this.handleAvailability(groupId, it));
    }

    public void reload(long groupId) {
        this.restartable(51, () -> this.checkAndLoad(groupId));
        this.start(51);
    }

    @Override
    protected void onRestoreState(final Bundle savedState) {
        super.onRestoreState(savedState);

        this.restartableLatestCache(50, this::createItemsStream, this::deliverItems);

        // Only a fresh creation starts job 50 here; with saved state it is registered but not
        // started by this method.
        if (savedState == null) {
            this.start(50);
        }
    }

    protected List<OfferListItem> getItems() {
        return items;
    }

    public void requestLoad(final long groupId) {
        this.sendToView(view -> this.loadItemsTo(groupId, view));
    }

    public void loadDetail(final long groupId) {
        this.restartableFirst(52, () -> this.fetchDetailStream(groupId), AbstractOfferListPresenter::showDetail);
        this.start(52);
    }

    public void saveToFile(final File file) {
        this.sendToView(OfferListView::showError);
        this.navigator.shareImage(file);
    }
}
