package app.sync.core;

import java.util.List;

/**
 * Where a sync stores what it fetched. Every write of a batch up to deleteSince belongs to one
 * batch; deleteSince ends it and records the server time as the last sync.
 */
public interface SyncStorage {
    /** Empties every synced table and resets the single-object repositories. */
    void clearAll();

    /** Empties the table of a full update before its rows are inserted. */
    void deleteAll(Class aClass);

    /** Ends the batch and records the server time (epoch seconds) as the last sync. */
    void deleteSince(Long aLong);

    /** Inserts the rows of a full update. */
    void insertAll(Class aClass, List list);

    /** True when nothing was synced yet. */
    boolean isEmpty();

    /** Forgets the last sync, so the next fetch asks for everything. */
    void reset();

    /** Inserts or updates the changed rows of a differential update. */
    void saveAll(Class aClass, List list);

    Long getLastSync();

    /** Removes the rows whose ids a differential update lists as deleted. */
    void updateAll(Class aClass, List list);

    /** Hands one object to its repository. */
    void updateOne(Class aClass, Object o);
}
