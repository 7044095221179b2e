package de.miritra.qnect.sync.domain.model;

/**
 * Steps of a sync: RESYNC_REQUIRED when an uploader asks for the local data to be fetched whole
 * again, SYNCED once the changes are stored.
 */
public enum SyncState {
    RESYNC_REQUIRED,
    SYNCED
}
