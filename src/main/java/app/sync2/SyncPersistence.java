/*
 * Wraps a SyncDelegate so that a run of bulk writes shares one database transaction. The first
 * clearAll, deleteAll, insertAll, saveAll or updateAll opens the transaction; their exceptions are
 * logged and recorded instead of thrown. deleteSince closes the transaction, committing only if no
 * write failed, and throws one RuntimeException if any write or the commit failed. isEmpty, reset,
 * getLastSync and updateOne go straight to the delegate, outside this bookkeeping.
 */
package app.sync2;

import android.util.Log;

import de.miritra.picapica.persistence.AppDatabase;

import java.util.List;

import app.sync.core.SyncStorage;

import app.sync.data.SyncDelegate;

public class SyncPersistence implements SyncStorage {

    private final SyncDelegate delegate;

    private final AppDatabase database;

    /**
     * True from the first write until endSync; it stops a second beginTransaction within the same
     * batch.
     */
    private boolean started = false;
    /**
     * Set by a failed write or a failed endTransaction; it makes endSync skip
     * setTransactionSuccessful, so the batch's writes roll back.
     */
    private boolean failed = false;

    public SyncPersistence(SyncDelegate delegate, AppDatabase database) {
        this.delegate = delegate;
        this.database = database;
    }

    private synchronized void beginSync() {
        if (!started) {
            database.beginTransaction();
            started = true;
        }
    }

    private synchronized void endSync() {
        if (started) {
            if (!failed) {
                database.setTransactionSuccessful();
            }

            try {
                // The commit happens in endTransaction, so a failure here also marks the batch as
                // failed.
                database.endTransaction();
            } catch (Exception e) {
                failed = true;
                Log.e("Error", "Error", e);
            }

            // Both flags are cleared before the throw, so the next batch starts afresh.
            started = false;
            if (failed) {
                failed = false;
                throw new RuntimeException("Persistence error during synchronization. See log for details.");
            }
        }
    }


    @Override
    public void clearAll() {
        beginSync();
        try {
            delegate.clearAll();
        } catch (Exception e) {
            failed = true;

            Log.e("SyncPersistence", e.getMessage(), e);
        }
    }

    @Override
    public void deleteAll(Class aClass) {
        beginSync();
        try {
            delegate.deleteAll(aClass);
        } catch (Exception e) {
            failed = true;

            Log.e("SyncPersistence", e.getMessage(), e);
        }
    }

    @Override
    public void deleteSince(Long aLong) {
        // endSync runs first. For example, if insertAll threw earlier, failed is true, the
        // transaction rolls back, endSync throws, and delegate.deleteSince never runs.
        endSync();

        delegate.deleteSince(aLong);
    }

    @Override
    public void insertAll(Class aClass, List list) {
        beginSync();
        try {
            delegate.insertAll(aClass, list);
        } catch (Exception e) {
            failed = true;

            Log.e("SyncPersistence", e.getMessage(), e);
        }
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void saveAll(Class aClass, List list) {
        beginSync();
        try {
            delegate.saveAll(aClass, list);
        } catch (Exception e) {
            failed = true;

            Log.e("SyncPersistence", e.getMessage(), e);
        }
    }

    @Override
    public Long getLastSync() {
        return delegate.getLastSync();
    }

    @Override
    public void updateAll(Class aClass, List list) {
        beginSync();
        try {
            delegate.updateAll(aClass, list);
        } catch (Exception e) {
            failed = true;

            Log.e("SyncPersistence", e.getMessage(), e);
        }
    }

    @Override
    public void updateOne(Class aClass, Object o) {
        delegate.updateOne(aClass, o);
    }
}
