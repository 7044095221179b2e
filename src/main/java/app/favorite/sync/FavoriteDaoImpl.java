/*
 * Stores favorites on the favorite table, where each row holds only an offer id, and fills in the
 * sync handler's protected hooks. computeStates inserts rows and skips those that conflict.
 * handleUnsynced runs an update keyed by offer id. Delete, clear and count work on offer ids
 * directly. Every write asserts that no suspending transaction is active and then runs in its own
 * transaction.
 */
package app.favorite.sync;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import de.miritra.picapica.offer.favorite.Favorite;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FavoriteDaoImpl extends FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Favorite> __insertAdapterOfFavorite;

  private final EntityDeletionOrUpdateAdapter<Favorite> __updateAdapterOfFavorite;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FavoriteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE leaves a conflicting row untouched instead of raising an error.
    this.__insertAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `favorite` (`offer_id`) VALUES (?)";
      }

      public void bindEntity(final SupportSQLiteStatement stmt, final Favorite value) {
        bind(stmt, value);
      }

      public void bind(final SupportSQLiteStatement stmt, final Favorite value) {
        stmt.bindLong(1, value.getOfferId());
      }
    };
    // Both placeholders get the same offer id, e.g. Favorite(42) gives SET offer_id = 42 WHERE
    // offer_id = 42, so an existing row keeps its value and a missing row is not created.
    this.__updateAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorite` SET `offer_id` = ? WHERE `offer_id` = ?";
      }

      public void bindEntity(final SupportSQLiteStatement stmt, final Favorite value) {
        bind(stmt, value);
      }

      public void bind(final SupportSQLiteStatement stmt, final Favorite value) {
        stmt.bindLong(1, value.getOfferId());
        stmt.bindLong(2, value.getOfferId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM favorite";
        return query;
      }
    };
  }

  /**
   * Builds the same kind of IN list as the change store, e.g. two ids give IN (?,?). Null elements
   * match no row.
   */
  @Override
  public void delete(final List<Long> offerIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM favorite WHERE offer_id IN (");
    final int _inputSize = offerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : offerIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows are inserted in one transaction; the result holds one row id per input in input
   * order, with -1 for a row skipped by the ignore rule.
   */
  @Override
  protected List<Long> computeStates(final List<Favorite> objList) {
    final List<Long> _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _result = __insertAdapterOfFavorite.insertAndReturnIdsList(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Empties the whole table, using the shared statement, which is released only after the
   * transaction ends.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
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

  /**
   * handleMultiple applies the self-assigning update to each element within one transaction, so
   * rows absent from the table stay absent.
   */
  @Override
  protected void handleUnsynced(final List<Favorite> objList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFavorite.handleMultiple(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * COUNT returns exactly one row, so the zero branch covers only an empty cursor; the repository
   * only checks whether the result is above zero.
   */
  @Override
  public int countByOfferId(final long offerId) {
    final String _sql = "SELECT COUNT(offer_id) FROM favorite WHERE offer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getEmptyList() {
    return Collections.emptyList();
  }
}
