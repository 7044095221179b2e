/*
 * Stores categories in the Room `category` table (columns id and name). The constructor builds
 * three write helpers once: an insert adapter that skips rows whose key already exists, an update
 * adapter keyed by id, and a shared DELETE-all statement. deleteByIds instead builds its IN list
 * on each call. Each write calls assertNotSuspendingTransaction and then runs in its own
 * transaction, so a failing write is rolled back. findById binds its query at once but runs it
 * only when the returned Maybe is subscribed.
 */
package app.category;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.room.RoomDatabase;

import de.miritra.picapica.offer.category.Category;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl extends CategoryDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE keeps an existing row unchanged when a category with the same id is inserted
  // again.
  private final EntityInsertionAdapter<Category> __insertAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CategoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `category` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Category entity) {
        statement.bindLong(1, entity.getId());
        // bindString is never handed null; a missing name is stored as SQL NULL.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Parameter 3 is the WHERE id and is bound to the same id as the SET clause. A row is
        // therefore matched by its current id, and the id itself stays the same.
        return "UPDATE OR ABORT `category` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Category entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
  }

  @Override
  public void deleteByIds(final List off_ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For ids [4, 7, 9] the SQL becomes DELETE FROM category WHERE id IN (?,?,?), with slots 1 to
    // 3 bound in list order.
    _stringBuilder.append("DELETE FROM category WHERE id IN (");
    final int _inputSize = off_ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Elements are cast to Long. A null element is bound as NULL, which matches no row because a
    // comparison with NULL is never true.
    for (Long _item : (List<Long>) off_ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled before the transaction starts. The closing call sits in finally so
    // it runs even when the delete throws, in which case setTransactionSuccessful is skipped.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List computeStates(final List categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per input category, in input order.
      final List<Long> _result = __insertAdapterOfCategory.insertAndReturnIdsList(categories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Reuses the single compiled DELETE statement instead of compiling it each call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to __preparedStmtOfClear after endTransaction, whether or not the delete
      // succeeded.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  protected void handleUnsynced(final List data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element; an element whose id is not in the table changes nothing.
      __updateAdapterOfCategory.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<Category> findById(final long _id) {
    final String _sql = "SELECT * FROM category WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _id);
    // The query runs on every subscription rather than at this call; RxCategoryLookup moves it to
    // the io scheduler.
    return Maybe.fromCallable(new Callable<Category>() {
      @Override
      public Category call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Category _result;
          // Only the first row is read. With no row the callable returns null, which
          // Maybe.fromCallable turns into an empty completion.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result = new Category(_tmpId,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage-collected, so every
      // subscription reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
