package de.miritra.qnect.sync.domain.model;

/**
 * What the uploaders are told of the sync they run before: the last sync time (epoch seconds,
 * null when never synced).
 */
public class UploadState {
    private final Long lastSync;

    public UploadState(Long lastSync) {
        this.lastSync = lastSync;
    }

    public Long getLastSync() {
        return lastSync;
    }
}
