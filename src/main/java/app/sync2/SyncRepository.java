/*
 * Adds last-sync status streams and a force-sync request to the shared sync contract.
 */
package app.sync2;

import io.reactivex.Completable;
import io.reactivex.Observable;

import app.sync.core.SyncContract;

public interface SyncRepository extends SyncContract {
    Observable<Boolean> observeOutdated();
    Observable<Boolean> observeNeverSynced();
    Completable requestForceSync();
}
