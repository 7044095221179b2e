/*
 * Implements the app_versions data access on a RoomDatabase. The insert, update and delete
 * statements are built once in the constructor and reused on each call. computeStates inserts a
 * list in one transaction and returns the row ids. handleUnsynced updates each version in one
 * transaction, and clear empties the table. observe emits the whole table again whenever Room
 * reports that app_versions changed.
 */
package app.tracking;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.miritra.picapica.start.appversion.AppVersion;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackingDaoImpl extends TrackingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppVersion> __insertionAdapterOfAppVersion;

  private final EntityDeletionOrUpdateAdapter<AppVersion> __updateAdapterOfAppVersion;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public TrackingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppVersion = new EntityInsertionAdapter<AppVersion>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that conflicts with a stored one, and the ids list then holds -1
        // for it instead of failing the batch.
        return "INSERT OR IGNORE INTO `app_versions` (`versionName`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppVersion value) {
        stmt.bindString(1, value.versionName);
      }
    };
    this.__updateAdapterOfAppVersion = new EntityDeletionOrUpdateAdapter<AppVersion>(__db) {
      @Override
      public String createQuery() {
        // Matches and sets the same versionName, so an existing row keeps its content and a
        // missing one is not added. OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `app_versions` SET `versionName` = ? WHERE `versionName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppVersion value) {
        // The one value fills both placeholders: the new value and the key of the row to match.
        stmt.bindString(1, value.versionName);
        stmt.bindString(2, value.versionName);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM app_versions";
      }
    };
  }

  /**
   * Has nothing to do with the table: it returns an immutable empty list typed as classes.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  @Override
  protected List<Long> computeStates(List<AppVersion> versions) {
    __db.assertNotSuspendingTransaction();
    // Either all rows are inserted or none are. If an insert throws, endTransaction runs without
    // setTransactionSuccessful and the transaction rolls back.
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfAppVersion.insertAndReturnIdsList(versions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void handleUnsynced(List<AppVersion> versions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element inside the one transaction. The count of changed rows it
      // returns is dropped.
      __updateAdapterOfAppVersion.handleMultiple(versions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it goes
    // back to reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Flowable<List<AppVersion>> observe() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT versionName FROM app_versions", 0);
    // The query is re-run each time app_versions is invalidated. false means the read runs outside
    // a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"app_versions"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The list is sized to the cursor count; an empty table yields an empty list, not null.
        // Column 0 is versionName.
        final List<AppVersion> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new AppVersion(_cursor.getString(0)));
        }
        return _result;
      } finally {
        // The cursor is closed on every run, also when reading throws.
        _cursor.close();
      }
    });
  }
}
