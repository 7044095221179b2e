package de.miritra.qnect.sync.domain.model;

/**
 * Called after every sync whose changes were stored.
 */
public interface SyncCompletedListener {
    void onSyncCompleted();
}
