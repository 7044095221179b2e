/*
 * Joins UnsyncedChangeFilter's upsert filtering to the SyncHandler contract without adding
 * members.
 */
package app.sync2;

import app.sync.data.SyncHandler;

public abstract class BaseSyncHandler<T> extends UnsyncedChangeFilter<T> implements SyncHandler<T> { }
