package app.sync.remote;

import de.miritra.qnect.sync.domain.model.SyncData;

import io.reactivex.Single;

/**
 * Fetches the changes since a time (epoch seconds, null for everything).
 */
public interface ChangesFetcher {
    Single<SyncData> fetch(Long lastSync, boolean forceUser);
}
