package app.sync.core;

import android.util.Log;

import app.sync.remote.ChangesFetcher;
import app.sync2.SyncLimitProvider;

import de.miritra.qnect.sync.domain.model.DifferentialUpdate;
import de.miritra.qnect.sync.domain.model.FullUpdate;
import de.miritra.qnect.sync.domain.model.IdDiffImpl;
import de.miritra.qnect.sync.domain.model.SingleUpdate;
import de.miritra.qnect.sync.domain.model.SyncCompletedListener;
import de.miritra.qnect.sync.domain.model.SyncData;
import de.miritra.qnect.sync.domain.model.SyncState;
import de.miritra.qnect.sync.domain.model.UploadState;
import de.miritra.qnect.sync.domain.model.Uploader;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import retrofit2.HttpException;

import java.util.List;
import java.util.Set;

/**
 * The sync engine: the uploaders send local changes, the fetcher gets the changes since the last
 * sync, the storage writes them as one batch, then the listeners run.
 */
public abstract class AbstractSyncRepository implements SyncContract {

    private final SyncStorage storage;
    private final ChangesFetcher fetcher;
    private final Set<SyncCompletedListener> listeners;
    private final Set<Uploader> uploaders;
    private final PublishSubject<SyncState> states = PublishSubject.create();

    protected AbstractSyncRepository(SyncStorage storage, ChangesFetcher fetcher, Set handlers, Set unsynced) {
        this.storage = storage;
        this.fetcher = fetcher;
        this.listeners = handlers;
        this.uploaders = unsynced;
    }

    /** Called after each stored sync; subclasses refresh what depends on the last sync. */
    protected void onReset() {
    }

    @Override
    public Observable<Boolean> requestSync(boolean force) {
        return force ? fetchRemote(true).subscribeOn(Schedulers.io()) : observeChanges();
    }

    @Override
    public Observable<Boolean> sync() {
        return requestSync(false);
    }

    @Override
    public void requestSync() {
        requestSync(false).subscribe(resynced -> { }, e -> Log.w("Sync", "Sync failed", e));
    }

    /**
     * Emits RESYNC_REQUIRED when the sync fetches everything again, SYNCED when it is stored. A
     * failed sync is logged (the error adapter publishes a failed call) and the stream completes.
     */
    @Override
    public Observable<SyncState> observeSyncState() {
        return Observable.create(emitter -> {
            CompositeDisposable disposables = new CompositeDisposable();
            emitter.setDisposable(disposables);
            disposables.add(states.subscribe(emitter::onNext));
            disposables.add(sync().subscribe(resynced -> emitter.onNext(SyncState.SYNCED),
                    e -> { Log.w("Sync", "Sync failed", e); emitter.onComplete(); }, emitter::onComplete));
        });
    }

    protected Observable<Boolean> fetchRemote(Boolean force) {
        return upload()
                .flatMap(resync -> fetch(resync, force))
                .doOnSuccess(resync -> completed())
                .toObservable();
    }

    /** Runs the uploaders one after another; true when one of them asks for a resync. */
    private Single<Boolean> upload() {
        return Observable.fromIterable(uploaders)
                .concatMapSingle(uploader -> uploader.upload(new UploadState(storage.getLastSync())))
                .any(resync -> resync);
    }

    private Single<Boolean> fetch(boolean resync, boolean force) {
        if (resync) {
            states.onNext(SyncState.RESYNC_REQUIRED);
            storage.reset();
        }
        // A fetch that got no HTTP answer is tried again up to the retry limit; an answer with a
        // status is final. A resync asks for the user again, as clearAll has reset it.
        return fetcher.fetch(storage.isEmpty() ? null : storage.getLastSync(), force || resync)
                .retry(SyncLimitProvider.retryLimit(), e -> !(e.getCause() instanceof HttpException))
                .map(data -> store(data, resync));
    }

    /**
     * Writes one answer as a batch: the differential updates first (the orders refer to their
     * rows), then the full ones, then the single objects the server sent.
     */
    private synchronized boolean store(SyncData data, boolean resync) {
        if (resync) {
            storage.clearAll();
        }
        for (DifferentialUpdate update : (List<DifferentialUpdate>) data.differentialUpdates()) {
            IdDiffImpl diff = update.getDiff();
            if (diff == null) {
                continue;
            }
            if (diff.getUpdated() != null && !diff.getUpdated().isEmpty()) {
                storage.saveAll(update.getType(), diff.getUpdated());
            }
            if (diff.getDeleted() != null && !diff.getDeleted().isEmpty()) {
                storage.updateAll(update.getType(), diff.getDeleted());
            }
        }
        for (FullUpdate update : (List<FullUpdate>) data.fullUpdates()) {
            storage.deleteAll(update.getType());
            storage.insertAll(update.getType(), update.getItems());
        }
        storage.deleteSince(data.timestamp());
        for (SingleUpdate update : (List<SingleUpdate>) data.singleUpdates()) {
            if (update.getValue() != null) {
                storage.updateOne(update.getType(), update.getValue());
            }
        }
        return resync;
    }

    private void completed() {
        onReset();
        for (SyncCompletedListener listener : listeners) {
            listener.onSyncCompleted();
        }
    }
}
