package app.sync.core;

import app.sync.SyncScheduler;

import de.miritra.qnect.sync.domain.model.SyncState;

import io.reactivex.Observable;

/**
 * One sync: the uploads, the fetch, the stored changes, the listeners. sync(), requestSync()
 * and requestSync(boolean) are the same trigger.
 */
public interface SyncContract extends SyncScheduler {
    Observable<SyncState> observeSyncState();

    Observable<Boolean> sync();

    Observable<Boolean> requestSync(boolean force);

    /** Runs a sync; emits whether it fetched everything again. */
    Observable<Boolean> observeChanges();
}
