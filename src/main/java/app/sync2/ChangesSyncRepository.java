/*
 * Fetches remote change sets since the stored last-sync time and exposes streams of sync status.
 * The fetcher built in the constructor calls SyncApi with the last-sync seconds and a force-user
 * flag. observeChanges reads that flag from preferences once, on the io scheduler, and passes it
 * to the base class's fetchRemote. The outdated and never-synced streams recompute from the stored
 * time when subscribed and again on every onReset. requestForceSync sets the flag, and onReset
 * clears it.
 */
package app.sync2;

import prefs.PreferenceValue;

import prefs.PreferenceStore;

import de.miritra.picapica.sync.Changes;
import de.miritra.qnect.sync.domain.model.SyncData;

import app.sync.remote.ChangesFetcher;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import app.sync.core.AbstractSyncRepository;
import app.sync.core.SyncStorage;

import java.util.Set;

public class ChangesSyncRepository extends AbstractSyncRepository implements SyncRepository {

    /**
     * A PublishSubject does not replay, so observeLastSync adds startWith to give each new
     * subscriber an immediate value.
     */
    private final PublishSubject<Boolean> changes = PublishSubject.create();
    private final PreferenceStore settings;
    private final SyncStorage persistence;

    public ChangesSyncRepository(SyncStorage persistence, SyncApi api, Set handlers, Set unsynced, PreferenceStore settings) {
        super(persistence, createFetcher(api), handlers, unsynced);

        this.persistence = persistence;
        this.settings = settings;
    }

    private PreferenceValue<Boolean> forceUserFlag() {
        return settings.preference("force_user", false);
    }

    private void setForceUser() {
        forceUserFlag().set(true);
    }

    private Observable<Long> observeLastSync() {
        return changes.startWith(true)
                .map(this::lastSyncTime);
    }

    private Long lastSyncTime(Boolean b) {
        final Long lastSync = persistence.getLastSync();
        // A null time, meaning nothing recorded, becomes 0, which isNeverSynced reports as never
        // synced and isOlderThanMonth as outdated.
        return lastSync != null ? lastSync : 0;
    }

    @Override
    public Observable<Boolean> observeOutdated() {
        return observeLastSync()
                .map(ChangesSyncRepository::isOlderThanMonth);
    }

    @Override
    public Observable<Boolean> observeNeverSynced() {
        return observeLastSync()
                .map(ChangesSyncRepository::isNeverSynced);
    }

    @Override
    public Completable requestForceSync() {
        return Completable.fromAction(this::setForceUser);
    }

    @Override
    public Observable<Boolean> observeChanges() {
        // firstOrError takes the flag's current value once, so a fetch uses a snapshot rather than
        // reacting to later changes.
        return forceUserFlag().observe()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .flatMapObservable(this::fetchRemote);
    }

    @Override
    protected void onReset() {
        // Status subscribers reread the last-sync time before the flag is cleared and the base
        // reset runs.
        this.changes.onNext(true);
        forceUserFlag().set(false);

        super.onReset();
    }

    private static ChangesFetcher createFetcher(SyncApi api) {
        return (lastSync, forceUser) -> fetchChanges(api, lastSync, forceUser);
    }

    private static Single<SyncData> fetchChanges(SyncApi api, Long sinceEpochSeconds, boolean forceUser) {
        return api.fetchChanges(sinceEpochSeconds, forceUser).map(ChangesSyncRepository::toSyncData);
    }

    private static SyncData toSyncData(Changes changes) {
        // Changes is returned unchanged, being assignable to SyncData.
        return changes;
    }

    private static Boolean isOlderThanMonth(Long lastSync) {
        // The value is in seconds to match the stored time. Thirty days is 2,592,000 s, so with
        // now at 3,000,000 s the cutoff is 408,000.
        final Long aMonthAgo = System.currentTimeMillis() / 1000 - (60 * 60 * 24 * 30);
        return lastSync < aMonthAgo;
    }

    private static Boolean isNeverSynced(Long lastSync) {
        return lastSync == 0;
    }
}
