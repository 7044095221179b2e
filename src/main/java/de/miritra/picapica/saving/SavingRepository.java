/*
 * Keeps savings in two local stores and pushes unsent work to the server: a store of confirmed
 * savings, and a pending store of locally created savings and amount updates not yet sent.
 * findSavingAfter records a redemption as a pending created saving. deleteAll sends pending
 * creations and then pending amount updates, and saveAmount recalculates and stores an amount for
 * either kind. Pending savings are exposed under their negated local id, so any id below zero
 * routes to the pending store. A redeemed counter in preferences, guarded by lock, is bumped on
 * each redemption and reset by clear and reset.
 */
package de.miritra.picapica.saving;

import errors.BadRequestException;
import errors.UnauthorizedException;

import app.offer.OfferQueries;
import app.saving.CreatedSaving;
import app.saving.OfferSavingItem;
import app.saving.SavingDao;
import app.saving.SavingDataSource;
import app.saving.SavingRecord;
import app.saving.SavingUpdate;

import stats.SavingsSummary;

import prefs.PreferenceStore;
import prefs.PreferenceValue;

import account.AccountRepository;
import account.Repository;

import widget.WidgetUpdater;

import de.miritra.picapica.offer.Offer;
import de.miritra.qnect.sync.domain.model.SyncCompletedListener;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SavingRepository implements SavingDataSource, Repository, SyncCompletedListener {

    /**
     * Guards the read-modify-write of the redeemed counter so concurrent increments and resets
     * don't lose updates.
     */
    private final Object lock = new Object();

    private final app.saving.SavingRepository savingStore;
    private final SavingDao pendingStore;

    /**
     * Each dependency is resolved on first use through dagger.Lazy and cast to its concrete type
     * at each call site.
     */
    private final dagger.Lazy accountProvider;
    private final dagger.Lazy offerRepositoryProvider;
    private final dagger.Lazy restServiceProvider;
    private final dagger.Lazy preferencesProvider;
    private final dagger.Lazy widgetUpdaterProvider;

    public SavingRepository(app.saving.SavingRepository savingStore,
                            SavingDao pendingStore,
                            dagger.Lazy accountProvider,
                            dagger.Lazy offerRepositoryProvider,
                            dagger.Lazy restServiceProvider,
                            dagger.Lazy preferencesProvider,
                            dagger.Lazy widgetUpdaterProvider) {
        this.savingStore = savingStore;
        this.pendingStore = pendingStore;
        this.accountProvider = accountProvider;
        this.offerRepositoryProvider = offerRepositoryProvider;
        this.restServiceProvider = restServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.widgetUpdaterProvider = widgetUpdaterProvider;
    }

    @Override
    public Flowable<SavingRecord> observeSaving(long savingId) {
        // Store reads run on the io scheduler. Negative ids reach pending savings; loadSavingMaybe
        // relies on this.
        return savingStore.observeRecord(savingId).subscribeOn(Schedulers.io());
    }

    @Override
    public void onConsentChanged(boolean isConsentGranted) {
        // Withdrawn consent wipes all local savings and pending work. Unlike clear and reset, it
        // leaves the redeemed counter as it is.
        if (!isConsentGranted) {
            clearLocalData();
        }
    }

    @Override
    public void clear() {
        clearLocalData();
        //reset redeemed counter
        synchronized (lock) {
            getRedeemedCounter().set(0);
        }
    }

    @Override
    public Flowable<SavingsSummary> observeLatest(int months) {
        // Counts back the given number of calendar months from now, so months = 0 covers only
        // savings from this moment on.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        final Date from = calendar.getTime();
        return savingStore.observeSince(from)
                .subscribeOn(Schedulers.io())
                .map(SavingRepository::buildRedeemedSummary);
    }

    @Override
    public Maybe<SavingRecord> findSavingAfter(long offerId, Date time) {
        // Steps in order: load the offer, redeem it first if it is a coupon, and build a pending
        // saving flagged with the account's temporary mode. Then insert it, refresh the widget,
        // bump the redeemed counter and look the new saving up. A temporary saving comes back as
        // -1 from savePendingSaving, so the lookup yields an empty Maybe even though it was stored
        // and counted. A missing offer ends the chain empty before anything is written.
        final OfferQueries offerRepository = (OfferQueries) offerRepositoryProvider.get();
        return offerRepository.getOffer(offerId)
                .flatMap(this::acceptRequiredOffer)
                .flatMapSingle(offer -> buildPendingSingle(time, offer))
                .map(this::savePendingSaving)
                .doOnSuccess(this::refreshWidget)
                .doOnSuccess(this::incrementRedeemedCounter)
                .flatMapMaybe(this::loadSavingMaybe);

    }

    @Override
    public Completable deleteAll() {
        // Sends every pending created saving first and only then the pending amount updates. Any
        // error not dropped by handleRedeemError stops the second part from running.
        return pendingStore.loadPendingCreated().subscribeOn(Schedulers.io())
                .flatMapCompletable(this::sendAllAmountUpdates)
                .andThen(pendingStore.loadPendingUpdates())
                .flatMapCompletable(this::sendAllAmountUpdatesList);
    }

    @Override
    public Completable deletePending(long savingId) {
        // A pending saving is shown under its negated local id.
        return Completable.fromAction(() -> pendingStore.deleteCreated(savingId * -1))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Integer> saveAmount(long id, int status) {
        // status is the value the user entered. It is converted through the stored record's profit
        // type and percent, and the result is written back before being emitted. The Single errors
        // if the saving emits nothing.
        return observeSaving(id).firstOrError()
                .map(item -> calculateAmountForSaving(status, item))
                .doOnSuccess(amount -> applyAmountUpdate(id, status, amount));
    }

    @Override
    public void reset() {
        clearLocalData();
        //reset redeemed counter
        synchronized (lock) {
            getRedeemedCounter().set(0);
        }
    }

    @Override
    public void onSyncCompleted() {
        // Runs once a sync has finished and drops the pending rows the pending store counts as
        // synced.
        pendingStore.deleteSynced();
    }

    private static Integer calculateAmountForSaving(int status, SavingRecord item) {
        return Saving.calculateProfit(status, item.getOfferProfitType(), item.getOfferProfitPercent());
    }

    private static CreatedSaving createPendingSaving(Offer offer, Date time, Boolean c) {
        return new CreatedSaving(offer, time, c);
    }

    private static SavingsSummary buildRedeemedSummary(List<SavingRecord> saving) {
        // Summed in a long so many large amounts can't overflow int. Savings with no amount add
        // nothing but stay in the list.
        long sum = 0;
        for (SavingRecord offerSaving : saving) {
            if (offerSaving.getAmount() != null) {
                sum += offerSaving.getAmount();
            }
        }
        return new SavingsSummary(saving, sum);
    }

    private void clearLocalData() {
        // Empties the confirmed store and both pending tables, so unsent creations and updates are
        // lost too.
        savingStore.clear();
        pendingStore.deleteAllCreated();
        pendingStore.deleteAllUpdates();
    }

    private MaybeSource<Offer> acceptRequiredOffer(Offer offer) {
        // A coupon offer is redeemed remotely before its saving is recorded; a failed redemption
        // fails the whole findSavingAfter chain.
        if (offer.isCoupon()) {
            return ((OfferQueries) offerRepositoryProvider.get()).redeemCoupon(offer.getId()).andThen(Maybe.just(offer));
        }
        return Maybe.just(offer);
    }

    // temporary savings are stored but not looked up afterwards
    private Long savePendingSaving(CreatedSaving created) {
        // The row is inserted in both cases; only the returned id differs.
        final long id = pendingStore.insertCreated(created);
        if (!created.isTemporary()) {
            return id;
        }
        return -1L;
    }

    private void applyAmountUpdate(long id, int status, Integer value) {
        // Negative ids are pending savings, and the local row is found by negating the id back: -7
        // reads pending row 7.
        if (id < 0) {
            final CreatedSaving created = pendingStore.getCreated(id * -1);
            if (created == null) {
                return;
            }

            // Once the server has assigned an id, the update reruns against the confirmed saving
            // with that id. That call recomputes the amount from status, blocks until done and
            // refreshes the widget itself.
            if (created.getServerId() != null) {
                saveAmount(created.getServerId(), status).blockingGet();
                return;
            }

            created.setAmount(value);
            // Reinserting the same row stores the new amount, which then travels with the creation
            // request.
            pendingStore.insertCreated(created);
        } else {
            final Saving saving = savingStore.getSaving(id);
            if (saving == null) {
                return;
            }

            // Positive ids update the confirmed saving locally at once. Then a pending update is
            // created or overwritten, so only the latest amount per saving waits to be sent.
            saving.setAmount(value);
            savingStore.insertAll(Collections.singletonList(saving));

            SavingUpdate existingUpdate = pendingStore.getUpdate(id);
            if (existingUpdate != null) {
                existingUpdate.setAmount(value);
            } else {
                existingUpdate = new SavingUpdate(id, value);
            }
            pendingStore.insertUpdate(existingUpdate);
        }
        ((WidgetUpdater) widgetUpdaterProvider.get()).update();
    }

    private PreferenceValue getRedeemedCounter() {
        // Stored under the preference key current_redeemed, reading 0 when never written.
        return ((PreferenceStore) preferencesProvider.get()).getInt("current_redeemed", 0);
    }

    private void incrementRedeemedCounter(Long ignore) {
        int counter;
        synchronized (lock) {
            counter = (Integer) getRedeemedCounter().get() + 1;
            getRedeemedCounter().set(counter);
        }
        // Only the exact step to 3 flags the account, so the threshold is set once until the
        // counter is reset.
        if (counter == 3) {
            ((AccountRepository) accountProvider.get()).setRedeemThresholdReached(true).blockingAwait();
        }
    }

    // pending savings are stored under the negated local id
    private MaybeSource<SavingRecord> loadSavingMaybe(Long savingId) {
        // Only positive local ids are looked up, via their negated form; the -1 of a temporary
        // saving gives empty.
        if (savingId > 0) {
            return observeSaving(savingId * -1).firstElement();
        } else {
            return Maybe.empty();
        }
    }

    private SingleSource<CreatedSaving> buildPendingSingle(Date time, Offer offer) {
        // Takes the account's current temporary-mode value once rather than following later
        // changes.
        return ((AccountRepository) accountProvider.get()).observeTemporaryMode().firstOrError()
                .map(c -> createPendingSaving(offer, time, c));
    }

    private CompletableSource redeemPendingRequest(OfferSavingItem request) {
        // On success the response id is stored before completion is reported. BadRequest and
        // Unauthorized responses discard the pending saving; other errors propagate.
        return ((SavingRestService) restServiceProvider.get())
                .acceptOffer(request.getOfferId(), formatTimestamp(request.getTime()), request.getAmount())
                .doAfterSuccess(savingResponse -> storeRedeemedSaving(request, savingResponse))
                .ignoreElement()
                .onErrorResumeNext(error -> handleRedeemError(request, error));
    }

    private String formatTimestamp(Date time) {
        // Z yields a numeric offset such as +0100, and Locale.US keeps the digits ASCII. A new
        // formatter per call means none is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        return sdf.format(time);
    }

    private void storeRedeemedSaving(OfferSavingItem request, SavingRestService.SavingResponse savingResponse) {
        // A non-temporary saving becomes a confirmed saving under the server id, and its pending
        // row records that id. A temporary one is simply removed.
        if (!request.isTemporary()) {
            Saving saving = new Saving(savingResponse.id, request.getTime(), request.getAmount(),
                    request.getCompanyName(), request.getCompanyLogo(), request.getOfferImage(),
                    request.getOfferProfitType(), request.getOfferProfitPercent());
            savingStore.insertAll(Collections.singletonList(saving));
            pendingStore.updateServerId(request.getId(), savingResponse.id);
        } else {
            pendingStore.deleteCreated(request.getId());
        }
    }

    private CompletableSource handleRedeemError(OfferSavingItem request, Throwable error) {
        if (error instanceof BadRequestException || error instanceof UnauthorizedException) {
            return Completable.fromAction(() -> removePending(request));
        } else {
            return Completable.error(error);
        }
    }

    private void removePending(OfferSavingItem request) {
        pendingStore.deleteCreated(request.getId());
    }

    private CompletableSource sendAllAmountUpdates(List<OfferSavingItem> items) {
        // Requests for all items run merged, so the completable finishes when all do and fails on
        // the first error.
        return Observable.fromIterable(items).flatMapCompletable(
                this::redeemPendingRequest
        );
    }

    private CompletableSource sendAllAmountUpdatesList(List<SavingUpdate> items) {
        return Observable.fromIterable(items).flatMapCompletable(
                this::sendAmountUpdate
        );
    }

    private CompletableSource sendAmountUpdate(SavingUpdate savingUpdate) {
        // onErrorResumeNext comes before doOnComplete, so a dropped BadRequest or Unauthorized
        // update is removed from the pending store just like a successful one. Other errors leave
        // it for a later attempt.
        return ((SavingRestService) restServiceProvider.get())
                .updateSavingAmount(savingUpdate.getSavingId(), savingUpdate.getAmount())
                .onErrorResumeNext(SavingRepository::handleUpdateError)
                .doOnComplete(() -> removePendingUpdate(savingUpdate));
    }

    private static CompletableSource handleUpdateError(Throwable error) {
        //these errors drop the update instead of failing
        if (error instanceof BadRequestException || error instanceof UnauthorizedException) {
            return Completable.complete();
        } else {
            return Completable.error(error);
        }
    }

    private void removePendingUpdate(SavingUpdate savingUpdate) {
        pendingStore.deleteUpdate(savingUpdate.getSavingId());
    }

    /**
     * Takes the saved id only to fit doOnSuccess.
     */
    private void refreshWidget(Long ignore) {
        ((WidgetUpdater) widgetUpdaterProvider.get()).update();
    }
}
