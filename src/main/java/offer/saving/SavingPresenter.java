/*
 * Drives the offer saving screen. Each screen task is an Rx stream registered under a request id
 * in onCreate and switched on and off with start and stop; its results go to SavingView, or to
 * navigation through MainNavigator. setOffer picks the path: a virtual offer goes to the
 * saving-state step, any other offer to the offer stream. Redeeming goes through deliverPending,
 * which waits for setReady, then loads the current saving and starts a countdown for favourites.
 * commitSaving ends the redeem by moving saving into lastSaving and restarting the offer stream;
 * offerId, saving, lastSaving and virtual are kept in the Bundle.
 */
package offer.saving;

import app.company.data.Address;
import consent.ConsentRepository;
import app.consent.nav.MainNavigator;
import app.consent.nav.OptionalValue;
import app.favorite.sync.FavoriteRepository;
import dagger.Lazy;
import app.offer.OfferQueries;
import app.saving.SavingDataSource;
import app.saving.SavingRecord;

import android.os.Bundle;
import android.util.Pair;

import presenter.BasePresenter;

import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.user.UserData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SavingPresenter extends BasePresenter<SavingView> {

    /**
     * Group key for every observeOffersByGroup query; it stays 0 until setOffer runs or a saved
     * Bundle restores it.
     */
    private long offerId = 0;

    /**
     * Saving found by applySavingResult when the detail loads; the countdown reads its date, and
     * commitSaving moves it into lastSaving.
     */
    private SavingRecord saving = null;
    private SavingRecord lastSaving = null;

    /**
     * Set by setOffer; when true, showVirtualHint and showProfitInfo navigate to the start screen.
     */
    private boolean virtual = false;
    /**
     * Gate for deliverPending: until setReady(true), a delivery is only recorded in
     * pendingNavigate and replayed later.
     */
    private boolean ready = false;
    private boolean pendingNavigate = false;

    private final OfferQueries savingRepository;
    /**
     * Resolved with get() at every navigation call and cast to MainNavigator each time.
     */
    private final Lazy viewProvider;
    private final SavingDataSource savingApi;
    private final FavoriteRepository savingsManager;
    private final ConsentRepository settings;

    /**
     * The ids 1 to 8 key the tasks registered in onCreate. Each must stay distinct, because start
     * and stop address a task only by its id.
     */
    private static final int REQUEST_SAVING = 1;
    private static final int REQUEST_SETTINGS = 2;
    private static final int REQUEST_SAVING_DETAIL = 3;
    private static final int REQUEST_OFFER_DETAIL = 4;
    private static final int REQUEST_ADD_FAVORITE = 5;
    private static final int REQUEST_LOGIN = 6;
    private static final int REQUEST_COUNTDOWN = 7;
    private static final int REQUEST_CLOSE = 8;

    public SavingPresenter(ConsentRepository settings, OfferQueries savingRepository, SavingDataSource savingApi, FavoriteRepository savingsManager, Lazy viewProvider) {
        this.settings = settings;
        this.savingRepository = savingRepository;
        this.savingApi = savingApi;
        this.savingsManager = savingsManager;
        this.viewProvider = viewProvider;

    }

    /**
     * Reads the disposal state of the REQUEST_SAVING task through isDisposed. deliverPending stops
     * that task and resetUiState starts it again, so this flag follows the redeem flow.
     */
    private boolean isSavingDue() {
        return isDisposed(REQUEST_SAVING);
    }

    private Flowable observeSavings() {
        return savingRepository.observeOffersByGroup(offerId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * combineLatest emits a pair whenever the offer group or the user data changes, once both have
     * emitted. Absent user data is filtered out, so the second element is always a UserData.
     */
    private Observable observeOfferAndSettings() {
        return Observable.combineLatest(
                        savingRepository.observeOffersByGroup(offerId).toObservable(),
                        settings.observeUserData().filter(OptionalValue::isPresent).map(OptionalValue::get),
                        Pair::new)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs in doOnSuccess before the hop to the main thread, so the blocking lookup of the first
     * saving after now happens on the repository's emitting thread. The countdown starts only for
     * a favourite; REQUEST_SETTINGS starts in every case.
     */
    private void applySavingResult(app.offer.OfferListItem offer) {
        saving = savingApi.findSavingAfter(offerId, new Date()).blockingGet();
        if (offer.isFavorite()) {
            start(REQUEST_COUNTDOWN);
        }
        start(REQUEST_SETTINGS);
    }

    /**
     * Takes only the first offer emission, so an empty stream ends in an error from firstOrError.
     * On completion the view gets onSavingLoaded.
     */
    private Completable loadSavingCompletable() {
        return savingRepository.observeOffersByGroup(offerId)
                .firstOrError()
                .doOnSuccess(this::applySavingResult)
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the zipped pair from subscribeSettingsState. A false first flag shows the subscription
     * dialog and a false second flag shows registration required; only when both are true does it
     * set offerId as favourite, blocking until that completes.
     */
    private void handleSettingsState(Pair pair) {
        boolean consent = (boolean) pair.first;
        boolean loggedIn = (boolean) pair.second;
        if (!consent) {
            ((MainNavigator) viewProvider.get()).showSubscriptionDialog();
            return;
        }
        if (!loggedIn) {
            ((MainNavigator) viewProvider.get()).showRegistrationRequired();
            return;
        }
        savingsManager.setFavorite(offerId)
                .blockingAwait();
    }

    /**
     * Takes one value from each settings stream and subscribes without a scheduler hop. The
     * returned Disposable is what the REQUEST_ADD_FAVORITE registration holds.
     */
    private Disposable subscribeSettingsState() {
        return Single.zip(
                        settings.observeLoggedIn().firstOrError(),
                        settings.observeAcceptDataStorage().firstOrError(),
                        Pair::new
                ).subscribe(this::handleSettingsState);
    }

    private Observable observeLoginState() {
        return settings.observeLoggedIn().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on each login emission: when loggedIn is false and the saving is due, it commits the
     * saving.
     */
    private void handleVirtualChange(SavingView view, Boolean loggedIn) {
        if (!loggedIn && isSavingDue()) {
            commitSaving();
        }
    }

    /**
     * Same query as observeSavings. Under REQUEST_CLOSE it is registered with
     * restartableFirstFlowable, so only the first item is rendered.
     */
    private Flowable observeSavingsForView() {
        return savingRepository.observeOffersByGroup(offerId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hides the current saving before rendering the offer again.
     */
    private static void showSaving(SavingView view, app.offer.OfferListItem offer) {
        view.hideSaving();
        view.renderSaving(offer);
    }

    private static void showOfferDetail(SavingView view, Pair pair) {
        app.offer.OfferListItem offer = (app.offer.OfferListItem) pair.first;
        UserData user = (UserData) pair.second;
        view.showDetailWithUser(offer, user, true);
    }

    /**
     * The second element of the pair comes from observeLoggedIn. Without an online offer nothing
     * is stored. With the flag false and an offer that is not online-only, nothing is stored
     * either. Otherwise the first saving after now is fetched, blocking, into lastSaving.
     */
    private void storeLastSaving(Pair pair) {
        app.offer.OfferListItem offer = (app.offer.OfferListItem) pair.first;
        boolean consent = (boolean) pair.second;
        if (!offer.hasOnlineOffer()) {
            return;
        }
        if (!consent && offer.isNotOnlineOnly()) {
            return;
        }
        lastSaving = savingApi.findSavingAfter(offerId, new Date()).blockingGet();
    }

    /**
     * storeLastSaving blocks, so it runs on an io worker of its own: the worker the settings emit
     * on is released by firstOrError and could be handed the very work the blocked call waits for.
     */
    private Single observeSavingState() {
        return Single.zip(
                        savingRepository.observeOffersByGroup(offerId).firstOrError(),
                        settings.observeLoggedIn().firstOrError(),
                        Pair::new
                ).observeOn(Schedulers.io())
                .doOnSuccess(this::storeLastSaving)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Decides the next step after observeSavingState. For example, an online offer with a website
     * that is redeemed opens the URL, then shows the saved id if storeLastSaving found one. The
     * same offer unredeemed shows the saving detail instead. Without an online offer, a
     * non-favourite goes to deliverPending, a favourite that is not a webview asks for login, and
     * a favourite webview does nothing.
     */
    private void renderState(SavingView view, Pair pair) {
        app.offer.OfferListItem offer = (app.offer.OfferListItem) pair.first;
        boolean consent = (boolean) pair.second;

        if (!consent && offer.isNotOnlineOnly()) {
            ((MainNavigator) viewProvider.get()).showSubscriptionDialog();
            return;
        }

        if (offer.hasOnlineOffer()) {
            if (offer.getOnlineOfferWebsite() != null) {
                if (offer.isRedeemed()) {
                    ((MainNavigator) viewProvider.get()).openUrl(offer.getOnlineOfferWebsite());
                    if (lastSaving != null) {
                        view.showSavedAmount(lastSaving.getId());
                    }
                } else {
                    view.showSavingDetail(offer);
                }
            } else if (offer.getOnlineOfferTelephone() != null) {
                view.showOfferBanner(offer);
            }
        } else if (!offer.isFavorite()) {
            deliverPending();
        } else if (!offer.isOnlineWebview()) {
            view.showLoginRequired();
        }
    }

    /**
     * Seconds left in a 15-minute window after the saving's date; the tick value is unused. For
     * example, a saving made 14 minutes ago gives (840000 + ... ) leading to 900000 − 840000 =
     * 60000 ms, that is 60 seconds.
     */
    private Long remainingSeconds(Long ignored) {
        return (saving.getDate().getTime() + 15 * 60 * 1000 - System.currentTimeMillis()) / 1000;
    }

    private static boolean isCountdownFinished(Long seconds) {
        return seconds <= 0;
    }

    private void onCountdownFinished() {
        if (isSavingDue()) {
            commitSaving();
        }
    }

    /**
     * Observable.interval ticks on RxJava's computation scheduler once a second. takeUntil passes
     * the first value at or below zero and then completes, which lets doOnComplete try the commit.
     * LATEST keeps only the newest tick if the main thread lags.
     */
    private Flowable observeCountdown() {
        return Observable.interval(1, TimeUnit.SECONDS)
                .map(this::remainingSeconds)
                .takeUntil(SavingPresenter::isCountdownFinished)
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::onCountdownFinished);
    }

    private void showLastSaving(SavingView view) {
        view.showSavedAmount(lastSaving.getId());
    }

    /**
     * Ends the detail, settings and countdown tasks, and resumes the offer stream that
     * deliverPending paused.
     */
    private void resetUiState() {
        stop(REQUEST_OFFER_DETAIL);
        stop(REQUEST_SETTINGS);
        stop(REQUEST_COUNTDOWN);
        start(REQUEST_SAVING);
    }

    public void callAddressPhone(Address address) {
        if (address.getTelephone() != null) {
            ((MainNavigator) viewProvider.get()).callPhone(address.getTelephone());
        }
    }

    public void showNotice(String phone) {
        ((MainNavigator) viewProvider.get()).callPhone(phone);
    }

    /**
     * Moves saving into lastSaving only when a saving exists, so committing twice keeps the
     * earlier lastSaving. The UI is reset and showSavingCommitted is sent in either case.
     */
    public void commitSaving() {
        if (saving != null) {
            lastSaving = saving;
            saving = null;
        }
        resetUiState();
        withView(SavingView::showSavingCommitted);
    }

    /**
     * Returns true only when a due saving was committed, so handleBackPress reports the press as
     * consumed.
     */
    public boolean tryCommitSaving() {
        if (isSavingDue()) {
            commitSaving();
            return true;
        }
        return false;
    }

    public void openMapsForAddress(Address address) {
        ((MainNavigator) viewProvider.get()).openMapsQuery(address.toDisplayString());
    }

    /**
     * The null check guards showLastSaving, which dereferences lastSaving.
     */
    public void showLastSavingIfAny() {
        if (lastSaving != null) {
            withView(this::showLastSaving);
        }
    }

    public void showVirtualHint() {
        if (virtual) {
            ((MainNavigator) viewProvider.get()).navigateToStart();
        }
    }

    /**
     * The two checks are independent: a virtual offer navigates to the start and still falls
     * through. The calculator opens for lastSaving only when its profit type is not AMOUNT and the
     * first login value, read blocking, is true.
     */
    public void showProfitInfo() {
        if (virtual) {
            ((MainNavigator) viewProvider.get()).navigateToStart();
        }
        if (lastSaving.getProfitType() != Offer.ProfitType.AMOUNT
                && (boolean) settings.observeLoggedIn().blockingFirst()) {
            ((MainNavigator) viewProvider.get()).openSavingCalculator(lastSaving.getId());
        }
    }

    public void showAmount(long id) {
        ((MainNavigator) viewProvider.get()).openSavingCalculator(id);
    }

    public void showTitle(String url) {
        ((MainNavigator) viewProvider.get()).openUrl(url);
    }

    /**
     * State is restored before the tasks are registered, so factories that run later read the
     * restored offerId and saving. The Bundle keys must match those in onSaveInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            offerId = savedInstanceState.getLong("OFFER_ID");
            saving = (SavingRecord) savedInstanceState.getSerializable("SAVING");
            lastSaving = (SavingRecord) savedInstanceState.getSerializable("LAST_SAVING");
            virtual = savedInstanceState.getBoolean("VIRTUAL");
        }

        restartableLatestFlowable(REQUEST_SAVING, this::observeSavings, SavingView::showOffer);
        restartableObservable(REQUEST_SETTINGS, this::observeOfferAndSettings, SavingPresenter::showOfferDetail);
        restartableSingle(REQUEST_SAVING_DETAIL, this::observeSavingState, this::renderState);
        restartableLatestFlowable(REQUEST_COUNTDOWN, this::observeCountdown, SavingView::showCountdown);
        restartableCompletable(REQUEST_OFFER_DETAIL, this::loadSavingCompletable, SavingView::onSavingLoaded);
        restartable(REQUEST_ADD_FAVORITE, this::subscribeSettingsState);
        restartableObservable(REQUEST_LOGIN, this::observeLoginState, this::handleVirtualChange);
        restartableFirstFlowable(REQUEST_CLOSE, this::observeSavingsForView, SavingPresenter::showSaving);

        // REQUEST_LOGIN is started here only on a fresh create, not when the presenter is restored
        // from a Bundle.
        if (savedInstanceState == null) {
            start(REQUEST_LOGIN);
        }
    }

    public void requestSavingStep() {
        start(REQUEST_SAVING_DETAIL);
    }

    /**
     * offerId must be set before either start, because the task factories read it when they run.
     */
    public void setOffer(long id, boolean virtual) {
        this.offerId = id;
        this.virtual = virtual;
        if (virtual) {
            requestSavingStep();
        } else {
            start(REQUEST_SAVING);
        }
    }

    /**
     * Replays a deliverPending call that arrived before the screen was ready.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (this.ready && pendingNavigate) {
            deliverPending();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // ready and pendingNavigate are not saved, so after a restore they start as false.
        super.onSaveInstanceState(outState);
        outState.putLong("OFFER_ID", offerId);
        outState.putSerializable("SAVING", saving);
        outState.putSerializable("LAST_SAVING", lastSaving);
        outState.putBoolean("VIRTUAL", virtual);
    }

    public void requestClose() {
        start(REQUEST_CLOSE);
    }

    /**
     * Tells the view the export is done before handing the file to the share navigation.
     */
    public void exportFile(File file) {
        withView(SavingView::showExportDone);
        ((MainNavigator) viewProvider.get()).shareImage(file);
    }

    /**
     * While the screen is not ready, the call is only recorded and is replayed by setReady(true).
     */
    public void deliverPending() {
        if (!ready) {
            pendingNavigate = true;
            return;
        }
        pendingNavigate = false;
        // The offer stream pauses while the saving is due (isSavingDue); a commit restarts it.
        stop(REQUEST_SAVING);
        start(REQUEST_OFFER_DETAIL);
    }

    public void showOfferEnded() {
        start(REQUEST_ADD_FAVORITE);
    }

    // The names the detail screen (OfferDetailFragment) calls these steps by.

    public void loadOffer(long id, boolean virtual) {
        setOffer(id, virtual);
    }

    public void redeemOffer() {
        requestSavingStep();
    }

    /** The confirm-coupon dialog's OK: the saving is made once the screen is ready. */
    public void confirmRedeem() {
        deliverPending();
    }

    /** The confirm-coupon dialog's cancel: a virtual offer leads back to the start. */
    public void cancelRedeem() {
        showVirtualHint();
    }

    /** After the online offer or the notice dialog: offers to remove the saving just made there. */
    public void reloadOffer() {
        showLastSavingIfAny();
    }

    public void onCardBackClicked() {
        commitSaving();
    }

    /** The card has flipped back: asks for the amount saved unless the offer states it. */
    public void onSavingAnimationFinished() {
        showProfitInfo();
    }

    public boolean handleBackPress() {
        return tryCommitSaving();
    }

    public void callAddress(Address address) {
        callAddressPhone(address);
    }

    public void navigateToAddress(Address address) {
        openMapsForAddress(address);
    }

    public void sendOfferMessage(String phone) {
        showNotice(phone);
    }

    /** The remove dialog's delete: the pending saving is dropped before any sync sends it. */
    public void deleteSaving(long id) {
        // Subscribes with no callbacks and hands the Disposable to add.
        add(savingApi.deletePending(id).subscribe());
    }

    /**
     * Runs REQUEST_ADD_FAVORITE, which calls setFavorite for offerId after the consent and login
     * checks; nothing here clears a favourite.
     */
    public void toggleFavorite() {
        showOfferEnded();
    }

    /**
     * Starts REQUEST_CLOSE, which renders the offer once through showSaving.
     */
    public void shareOffer() {
        requestClose();
    }

    public void onShareCardCaptured(File file) {
        exportFile(file);
    }
}
