/*
 * Implements the storage steps of a sync over three things: a map from entity class to its table
 * handler, a registry of single-object repositories and shared preferences. Each write by type
 * looks its handler up first. The last-sync time lives only under one preference key, and whether
 * that key is present decides isEmpty and getLastSync.
 */
package app.sync.data;

import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

/**
 * Writes a sync into the tables: each synced type goes to its DAO (insert-or-update, delete by
 * ids, clear), single objects to the registry. The last sync time is kept in preferences.
 */
public class SyncDelegate {

    private static final String LAST_SYNC = "last_sync";

    private final Map<Class<?>, UnsyncedFilter> tables;
    private final SyncRegistry registry;
    private final SharedPreferences preferences;

    public SyncDelegate(Map<Class<?>, UnsyncedFilter> tables, SyncRegistry registry, SharedPreferences preferences) {
        this.tables = tables;
        this.registry = registry;
        this.preferences = preferences;
    }

    /**
     * Every per-type write goes through here, so a class missing from the map fails with
     * IllegalArgumentException rather than with a null handler.
     */
    private UnsyncedFilter table(Class type) {
        UnsyncedFilter table = tables.get(type);
        if (table == null) {
            throw new IllegalArgumentException("No sync handler for " + type.getName());
        }
        return table;
    }

    public void clearAll() {
        for (UnsyncedFilter table : tables.values()) {
            table.clear();
        }
        registry.resetAll();
    }

    public void deleteAll(Class type) {
        table(type).clear();
    }

    /**
     * Removes nothing; it only records the time. commit writes synchronously, so the value is
     * stored before the method returns.
     */
    public void deleteSince(Long timestamp) {
        preferences.edit().putLong(LAST_SYNC, timestamp).commit();
    }

    /**
     * insertAll and saveAll both upsert, so the rows of a full update and the changed rows of a
     * differential update are written the same way.
     */
    public void insertAll(Class type, List list) {
        table(type).upsert(list);
    }

    /**
     * Only a missing key counts as empty; a stored 0 still counts as synced.
     */
    public boolean isEmpty() {
        return !preferences.contains(LAST_SYNC);
    }

    public void reset() {
        preferences.edit().remove(LAST_SYNC).commit();
    }

    public void saveAll(Class type, List list) {
        table(type).upsert(list);
    }

    /**
     * The key is checked first, so the default 0 is never returned; with no key the result is
     * null.
     */
    public Long getLastSync() {
        return isEmpty() ? null : preferences.getLong(LAST_SYNC, 0);
    }

    /**
     * The handler mapped for the type must also be a SyncHandler, or this cast throws
     * ClassCastException.
     */
    public void updateAll(Class type, List ids) {
        ((SyncHandler) table(type)).deleteByIds(ids);
    }

    public void updateOne(Class type, Object value) {
        registry.updateRepository(type, value);
    }
}
