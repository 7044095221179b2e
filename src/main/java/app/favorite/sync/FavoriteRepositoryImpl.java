/*
 * Keeps favorites in a local table and records each local toggle as a pending change that is later
 * uploaded. setFavorite flips the local state and, unless that cancels an opposite pending change,
 * stores a new change and asks the sync scheduler to run. uploadChanges reads every pending
 * change, sends each as an add or delete request, and removes a change once its request completes.
 * Clearing, resetting or withdrawing consent empties both tables.
 */
package app.favorite.sync;

import errors.BadRequestException;
import errors.UnauthorizedException;

import de.miritra.picapica.offer.favorite.Favorite;

import account.Repository;

import app.sync.SyncScheduler;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import dagger.Lazy;

public class FavoriteRepositoryImpl implements FavoriteRepository, Repository {

    private final FavoriteDao favoriteDao;
    private final FavoriteChangeDao changeDao;
    private final Lazy apiProvider;
    private final Lazy syncScheduler;

    public FavoriteRepositoryImpl(final FavoriteDao favoriteDao,
                                  final FavoriteChangeDao changeDao,
                                  final Lazy apiProvider,
                                  final Lazy syncScheduler) {
        this.favoriteDao = favoriteDao;
        this.changeDao = changeDao;
        this.apiProvider = apiProvider;
        this.syncScheduler = syncScheduler;
    }

    @Override
    public void clear() {
        clearAll();
    }

    @Override
    public void reset() {
        clearAll();
    }

    private void clearAll() {
        favoriteDao.clear();
        changeDao.clear();
    }

    @Override
    public void onConsentChanged(boolean b) {
        if (!b) {
            clearAll();
        }
    }

    /**
     * fromAction defers the database work until subscription, and subscribeOn moves it onto the io
     * scheduler.
     */
    @Override
    public Completable setFavorite(final long offerId) {
        return Completable
                .fromAction(() -> applyToggleSync(offerId))
                .subscribeOn(Schedulers.io());
    }

    private void applyToggleSync(final long offerId) {
        applyToggle(offerId);
    }

    // An opposite pending change cancels out; otherwise the change is recorded and a sync requested.
    private synchronized void applyToggle(final long offerId) {
        // The lock on this repository keeps two toggles from both reading the old state. Example:
        // offer 7 is not a favorite and has no change, so a row is added, change (7, add) is
        // stored and a sync is requested. Toggling again deletes the row and that pending add,
        // leaving nothing to upload.
        boolean wasAdded = favoriteDao.countByOfferId(offerId) > 0;
        FavoriteChange change = changeDao.getByOfferId(offerId);
        if (wasAdded) {
            favoriteDao.delete(Collections.singletonList(offerId));
            if (change != null && change.getAdd()) {
                changeDao.delete(Collections.singletonList(offerId));
            } else if (change == null) {
                changeDao.insert(new FavoriteChange(offerId, false));
                ((SyncScheduler) syncScheduler.get()).requestSync();
            }
        } else {
            favoriteDao.upsert(Collections.singletonList(new Favorite(offerId)));
            if (change != null && !change.getAdd()) {
                changeDao.delete(Collections.singletonList(offerId));
            } else if (change == null) {
                changeDao.insert(new FavoriteChange(offerId, true));
                ((SyncScheduler) syncScheduler.get()).requestSync();
            }
        }
    }

    /**
     * getAll runs on the io scheduler; an empty list completes at once without any request.
     */
    @Override
    public Completable uploadChanges() {
        return Single.fromCallable(changeDao::getAll)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(this::pushChanges);
    }

    /**
     * flatMapCompletable subscribes to every request without waiting, so they may finish in any
     * order. The first error left by mapSyncError fails the upload, and changes already confirmed
     * stay removed.
     */
    private CompletableSource pushChanges(List<FavoriteChange> changes) {
        return Observable.fromIterable(changes)
                .flatMapCompletable(this::pushChange);
    }

    private CompletableSource pushChange(FavoriteChange change) {
        Completable request;
        if (change.getAdd()) {
            request = ((FavoriteApi) apiProvider.get()).addFavorite(change.getOfferId());
        } else {
            request = ((FavoriteApi) apiProvider.get()).deleteFavorite(change.getOfferId());
        }
        // removeChange runs only after the request or its mapped error completes, so a failed
        // change stays queued for the next upload.
        return request
                .onErrorResumeNext(FavoriteRepositoryImpl::mapSyncError)
                .doOnComplete(() -> removeChange(change));
    }

    /**
     * A bad request or unauthorized error is treated as done, so that change is dropped without
     * retrying; any other error is passed on.
     */
    private static CompletableSource mapSyncError(Throwable e) {
        if (e instanceof BadRequestException || e instanceof UnauthorizedException) {
            return Completable.complete();
        }
        return Completable.error(e);
    }

    private void removeChange(FavoriteChange change) {
        changeDao.delete(Collections.singletonList(change.getOfferId()));
    }
}
