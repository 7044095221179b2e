/*
 * Implements the change store on the change_favorite table, where each row holds an offer id and
 * an add flag stored as an integer. Each write asserts that the caller is not inside a suspending
 * transaction and then runs in its own transaction. Reads use a pooled RoomSQLiteQuery. That query
 * is released together with its cursor in a finally block, so it is returned to the pool even when
 * reading fails.
 */
package app.favorite.sync;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FavoriteChangeDaoImpl implements FavoriteChangeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteChange> __insertAdapterOfFavoriteChange;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FavoriteChangeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites a conflicting row instead of failing, so storing a change for
    // an offer with an existing conflicting row replaces that row.
    this.__insertAdapterOfFavoriteChange = new EntityInsertionAdapter<FavoriteChange>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `change_favorite` (`offer_id`,`add`) VALUES (?,?)";
      }

      public void bindEntity(final SupportSQLiteStatement stmt, final FavoriteChange value) {
        bind(stmt, value);
      }

      public void bind(final SupportSQLiteStatement stmt, final FavoriteChange value) {
        stmt.bindLong(1, value.getOfferId());
        final int _tmp;
        // true is stored as 1 and false as 0; the readers turn any nonzero value back into true.
        _tmp = value.getAdd() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    // The clear statement text never varies, so it is compiled once and then shared through
    // acquire and release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM change_favorite";
        return query;
      }
    };
  }

  /**
   * Builds one IN clause with a placeholder per id, e.g. three ids give IN (?,?,?) bound at
   * indexes 1 to 3. The statement is compiled on every call because its text depends on the list
   * size.
   */
  @Override
  public void delete(final List<Long> offerIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM change_favorite WHERE offer_id IN (");
    final int _inputSize = offerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : offerIds) {
      // A null element is bound as SQL NULL, which matches no offer_id in an IN list, so it
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only execution is inside the transaction; if setTransactionSuccessful is not reached,
    // endTransaction in finally rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final FavoriteChange offerFavoriteChange) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfFavoriteChange.insert(offerFavoriteChange);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first matching row, or null when no row has this offer id.
   */
  @Override
  public FavoriteChange getByOfferId(final long offerId) {
    final String _sql = "SELECT * FROM change_favorite WHERE offer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails if either column is missing, even when no row matches.
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
      final int _cursorIndexOfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "add");
      final FavoriteChange _result;
      if (_cursor.moveToFirst()) {
        final long _tmpOfferId;
        _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
        final boolean _tmpAdd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAdd);
        _tmpAdd = _tmp != 0;
        _result = new FavoriteChange(_tmpOfferId,_tmpAdd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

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
      // The shared statement is handed back only after the transaction has ended.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<FavoriteChange> getAll() {
    final String _sql = "SELECT * FROM change_favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
      final int _cursorIndexOfAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "add");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<FavoriteChange> _result = new ArrayList<FavoriteChange>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteChange _item;
        final long _tmpOfferId;
        _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
        final boolean _tmpAdd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAdd);
        _tmpAdd = _tmp != 0;
        _item = new FavoriteChange(_tmpOfferId,_tmpAdd);
        _result.add(_item);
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
