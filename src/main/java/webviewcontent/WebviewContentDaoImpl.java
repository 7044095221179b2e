/*
 * Room DAO for the webview_content table. Writes go through Room adapters and compiled statements,
 * each inside its own transaction, and reads return RxJava streams that re-run their query
 * whenever webview_content changes. The insert and update adapters bind the same twelve columns in
 * the same order, with booleans stored as 1 or 0 and null strings as SQL NULL, and the three
 * readers map those columns back into WebviewContent. deleteByIds, computeStates, clear and
 * handleUnsynced commit only if their statement runs without throwing, and each reactive query
 * keeps a pooled RoomSQLiteQuery until the callable that uses it is finalized.
 */
package webviewcontent;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import de.miritra.picapica.webview.WebviewContent;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The raw List parameters in deleteByIds, computeStates and handleUnsynced are cast without
 * checks, and this suppression covers those casts.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WebviewContentDaoImpl extends WebviewContentDao {
  // Database shared by the adapters and the statement below; write methods open their transactions
  // on it and readers query it.
  private final RoomDatabase database;

  // Binds a WebviewContent into an INSERT OR IGNORE, so an item that conflicts with a constraint
  // on an existing row is skipped rather than replacing that row.
  private final EntityInsertionAdapter < WebviewContent > __insertionAdapterOfWebviewContent;

  // Binds a WebviewContent into an UPDATE keyed on its id; handleUnsynced uses it for batch
  // updates.
  private final EntityDeletionOrUpdateAdapter < WebviewContent > __updateAdapterOfWebviewContent;

  // Reusable compiled DELETE for clear; each acquire must be paired with a release, as clear does
  // in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public WebviewContentDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfWebviewContent = new EntityInsertionAdapter < WebviewContent > (__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indices in bindContent: index 1 is id and
        // index 12 is position, so adding a column means changing both the query and the binding.
        return "INSERT OR IGNORE INTO `webview_content` (`id`,`image`,`bgColor`,`textColor`,`title`,`url`,`icon`,`isMenuEntry`,`isDashboardEntry`,`isOpeningExternalBrowser`,`tileSeperatorState`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WebviewContent value) {
        // Room calls bind once per inserted item before executing the statement.
        bindContent(stmt, value);
      }

      // Binds nullable text as NULL instead of passing null to bindString, and binds booleans as
      // integers. For example, a menu item that is not on the dashboard binds 1 at index 8 and 0
      // at index 9.
      public void bindContent(final SupportSQLiteStatement stmt, final WebviewContent value) {
        stmt.bindLong(1, value.getId());
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        if (value.getBgColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBgColor());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTextColor());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        // Storing exactly 1 or 0 keeps the isMenuEntry = 1 and isDashboardEntry = 1 filters in the
        // readers matching every true value.
        final int _tmp = value.isMenuEntry() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isDashboardEntry() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isOpeningExternalBrowser() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getTileSeperatorState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTileSeperatorState());
        }
        stmt.bindLong(12, value.getPosition());
      }
    };
    this.__updateAdapterOfWebviewContent = new EntityDeletionOrUpdateAdapter < WebviewContent > (__db) {
      @Override
      public String createQuery() {
        // The thirteenth placeholder is the WHERE key. SET id takes the same value, so a row keeps
        // its id, and an item whose id matches no row changes nothing. OR ABORT makes a constraint
        // conflict throw and abort the statement.
        return "UPDATE OR ABORT `webview_content` SET `id` = ?,`image` = ?,`bgColor` = ?,`textColor` = ?,`title` = ?,`url` = ?,`icon` = ?,`isMenuEntry` = ?,`isDashboardEntry` = ?,`isOpeningExternalBrowser` = ?,`tileSeperatorState` = ?,`position` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WebviewContent value) {
        bindContent(stmt, value);
      }

      // Indices 1 to 12 match the insert binding; the only addition is index 13.
      public void bindContent(final SupportSQLiteStatement stmt, final WebviewContent value) {
        stmt.bindLong(1, value.getId());
        if (value.getImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImage());
        }
        if (value.getBgColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBgColor());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTextColor());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        final int _tmp = value.isMenuEntry() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isDashboardEntry() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isOpeningExternalBrowser() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getTileSeperatorState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTileSeperatorState());
        }
        stmt.bindLong(12, value.getPosition());
        // The row to update is found by the item's own id, bound a second time here for the WHERE
        // clause.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed, and readers of webview_content then re-run and
        // emit empty results.
        final String _query = "DELETE FROM webview_content";
        return _query;
      }
    };
  }

  // No Room type converters are needed, because every bound value is a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByIds(final List ids) {
    database.assertNotSuspendingTransaction();
    // Builds one placeholder per id. For example, three ids give DELETE FROM webview_content WHERE
    // id IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM webview_content WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    // SQLite parameter indices start at 1, and each id takes the next index, in the same order as
    // the placeholders.
    int _argIndex = 1;
    // The raw list is read as List<Long>, so an element of another type throws ClassCastException
    // here, before any transaction begins.
    for (Long _item : (List<Long>) ids) {
      // A null id binds NULL, which never equals a row's id under IN, so it matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is built and bound before beginTransaction(). setTransactionSuccessful() runs
    // only if executeUpdateDelete returns without throwing, and endTransaction() runs in finally on
    // both paths.
    database.beginTransaction();
    try {
      // Rows whose ids are not listed stay untouched, and the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  protected List computeStates(final List webviewContents) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All items go through one insert call between beginTransaction() and endTransaction(). If
      // any insert throws, setTransactionSuccessful() is skipped and the exception propagates after
      // endTransaction().
      List _result = __insertionAdapterOfWebviewContent.insertAndReturnIdsList(webviewContents);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before beginTransaction() and handed back in finally after
    // endTransaction(), so it is released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    database.beginTransaction();
    try {
      // Takes no bound arguments, and the count of deleted rows it returns is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  protected void handleUnsynced(final List unsyncedList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple returns the number of rows changed; that count is discarded here, so items
      // whose ids match no row pass without any error.
      __updateAdapterOfWebviewContent.handleMultiple(unsyncedList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable < List < WebviewContent >> getDashboardContent() {
    // Matches only rows whose isDashboardEntry is exactly 1. Rows with equal position come back in
    // an order that SQL leaves unspecified.
    final String _sql = "SELECT * FROM webview_content WHERE isDashboardEntry = 1 ORDER BY position ASC";
    // Pooled query with zero bind arguments. Every run of the callable below shares it, and it
    // goes back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction; the string array lists the tables whose changes
    // trigger a re-run.
    return RxRoom.createFlowable(database, false, new String[] {
      "webview_content"
    }, new Callable < List < WebviewContent >> () {
      @Override
      public List < WebviewContent > call() {
        // The cursor is closed in finally once its rows are copied into WebviewContent objects, so
        // the emitted list does not depend on the open cursor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not rely on the order in which
          // SELECT * returns them.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
          final int _cursorIndexOfBgColor = CursorUtil.getColumnIndex(_cursor, "bgColor");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndex(_cursor, "textColor");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
          final int _cursorIndexOfIsMenuEntry = CursorUtil.getColumnIndex(_cursor, "isMenuEntry");
          final int _cursorIndexOfIsDashboardEntry = CursorUtil.getColumnIndex(_cursor, "isDashboardEntry");
          final int _cursorIndexOfIsOpeningExternalBrowser = CursorUtil.getColumnIndex(_cursor, "isOpeningExternalBrowser");
          final int _cursorIndexOfTileSeperatorState = CursorUtil.getColumnIndex(_cursor, "tileSeperatorState");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List < WebviewContent > _result = new ArrayList < WebviewContent > (_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WebviewContent _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpBgColor;
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
              _tmpBgColor = null;
            } else {
              _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
            }
            final String _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final boolean _tmpIsMenuEntry;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMenuEntry);
            // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
            _tmpIsMenuEntry = _tmp != 0;
            final boolean _tmpIsDashboardEntry;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDashboardEntry);
            _tmpIsDashboardEntry = _tmp_1 != 0;
            final boolean _tmpIsOpeningExternalBrowser;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpeningExternalBrowser);
            _tmpIsOpeningExternalBrowser = _tmp_2 != 0;
            final String _tmpTileSeperatorState;
            if (_cursor.isNull(_cursorIndexOfTileSeperatorState)) {
              _tmpTileSeperatorState = null;
            } else {
              _tmpTileSeperatorState = _cursor.getString(_cursorIndexOfTileSeperatorState);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            // The argument order must match the WebviewContent constructor; it follows the
            // insert's column order.
            _item = new WebviewContent(_tmpId, _tmpImage, _tmpBgColor, _tmpTextColor, _tmpTitle, _tmpUrl, _tmpIcon, _tmpIsMenuEntry, _tmpIsDashboardEntry, _tmpIsOpeningExternalBrowser, _tmpTileSeperatorState, _tmpPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The stream may call call() many times, so the pooled query stays bound until this callable
      // is garbage collected and only then is released.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable < List < WebviewContent >> getMenuContent() {
    final String _sql = "SELECT * FROM webview_content WHERE isMenuEntry = 1 ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, false, new String[] {
      "webview_content"
    }, new Callable < List < WebviewContent >> () {
      @Override
      public List < WebviewContent > call() {
        // Column lookup and row mapping are the same as in getDashboardContent; a change to the
        // table has to be made in all three readers.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
          final int _cursorIndexOfBgColor = CursorUtil.getColumnIndex(_cursor, "bgColor");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndex(_cursor, "textColor");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
          final int _cursorIndexOfIsMenuEntry = CursorUtil.getColumnIndex(_cursor, "isMenuEntry");
          final int _cursorIndexOfIsDashboardEntry = CursorUtil.getColumnIndex(_cursor, "isDashboardEntry");
          final int _cursorIndexOfIsOpeningExternalBrowser = CursorUtil.getColumnIndex(_cursor, "isOpeningExternalBrowser");
          final int _cursorIndexOfTileSeperatorState = CursorUtil.getColumnIndex(_cursor, "tileSeperatorState");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
          final List < WebviewContent > _result = new ArrayList < WebviewContent > (_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WebviewContent _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpBgColor;
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
              _tmpBgColor = null;
            } else {
              _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
            }
            final String _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final boolean _tmpIsMenuEntry;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMenuEntry);
            _tmpIsMenuEntry = _tmp != 0;
            final boolean _tmpIsDashboardEntry;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDashboardEntry);
            _tmpIsDashboardEntry = _tmp_1 != 0;
            final boolean _tmpIsOpeningExternalBrowser;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpeningExternalBrowser);
            _tmpIsOpeningExternalBrowser = _tmp_2 != 0;
            final String _tmpTileSeperatorState;
            if (_cursor.isNull(_cursorIndexOfTileSeperatorState)) {
              _tmpTileSeperatorState = null;
            } else {
              _tmpTileSeperatorState = _cursor.getString(_cursorIndexOfTileSeperatorState);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item = new WebviewContent(_tmpId, _tmpImage, _tmpBgColor, _tmpTextColor, _tmpTitle, _tmpUrl, _tmpIcon, _tmpIsMenuEntry, _tmpIsDashboardEntry, _tmpIsOpeningExternalBrowser, _tmpTileSeperatorState, _tmpPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getDashboardContent, the pooled query is kept until the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Observable < WebviewContent > getContentById(final long currentContentId) {
    final String _sql = "SELECT * FROM webview_content WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so every re-run queries the same id; a different id needs a new
    // call.
    _statement.bindLong(_argIndex, currentContentId);
    return RxRoom.createObservable(database, false, new String[] {
      "webview_content"
    }, new Callable < WebviewContent > () {
      @Override
      public WebviewContent call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
          final int _cursorIndexOfBgColor = CursorUtil.getColumnIndex(_cursor, "bgColor");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndex(_cursor, "textColor");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
          final int _cursorIndexOfIsMenuEntry = CursorUtil.getColumnIndex(_cursor, "isMenuEntry");
          final int _cursorIndexOfIsDashboardEntry = CursorUtil.getColumnIndex(_cursor, "isDashboardEntry");
          final int _cursorIndexOfIsOpeningExternalBrowser = CursorUtil.getColumnIndex(_cursor, "isOpeningExternalBrowser");
          final int _cursorIndexOfTileSeperatorState = CursorUtil.getColumnIndex(_cursor, "tileSeperatorState");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
          final WebviewContent _result;
          // Only the first row is read. With no match the result is null, and RxRoom turns that
          // into no emission for that run rather than a null item.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpBgColor;
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
              _tmpBgColor = null;
            } else {
              _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
            }
            final String _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final boolean _tmpIsMenuEntry;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMenuEntry);
            _tmpIsMenuEntry = _tmp != 0;
            final boolean _tmpIsDashboardEntry;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDashboardEntry);
            _tmpIsDashboardEntry = _tmp_1 != 0;
            final boolean _tmpIsOpeningExternalBrowser;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpeningExternalBrowser);
            _tmpIsOpeningExternalBrowser = _tmp_2 != 0;
            final String _tmpTileSeperatorState;
            if (_cursor.isNull(_cursorIndexOfTileSeperatorState)) {
              _tmpTileSeperatorState = null;
            } else {
              _tmpTileSeperatorState = _cursor.getString(_cursorIndexOfTileSeperatorState);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _result = new WebviewContent(_tmpId, _tmpImage, _tmpBgColor, _tmpTextColor, _tmpTitle, _tmpUrl, _tmpIcon, _tmpIsMenuEntry, _tmpIsDashboardEntry, _tmpIsOpeningExternalBrowser, _tmpTileSeperatorState, _tmpPosition);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
