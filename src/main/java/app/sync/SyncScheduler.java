package app.sync;

/**
 * Starts a sync in the background, for callers that don't wait for it.
 */
public interface SyncScheduler {
  void requestSync();
}
