/*
 * Room-backed implementation of the slider item DAO over the slider_item table. Writes go through
 * prepared adapters or a shared DELETE statement, each inside its own transaction. Each
 * transaction is marked successful just before it ends, so an exception rolls it back. getImages
 * runs once on the calling thread. getActiveItems instead returns a Flowable that re-runs its
 * query whenever slider_item, slider_item_order, offer or raffle change.
 */
package slider.data;

import converter.DateConverter;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import de.miritra.picapica.landing.slideritem.SliderItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class SliderDaoImpl extends SliderDao {
  private final RoomDatabase __db;

  /**
   * Insert uses OR IGNORE, so an item whose id already exists is skipped rather than replacing the
   * stored row.
   */
  private final EntityInsertionAdapter<SliderItem> __insertAdapterOfSliderItem;

  /**
   * Update keyed by id; OR ABORT makes a constraint violation abort that statement.
   */
  private final EntityDeletionOrUpdateAdapter<SliderItem> __updateAdapterOfSliderItem;

  /**
   * DELETE statement compiled once and reused through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final DateConverter __dateConverter = new DateConverter();

  public SliderDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSliderItem = new EntityInsertionAdapter<SliderItem>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final SliderItem entity) {
        // Parameter positions follow the column order in createQuery; null optional fields are
        // bound as SQL NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        if (entity.getOfferId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOfferId());
        }
        if (entity.getRaffleId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getRaffleId());
        }
        if (entity.getWebviewContentId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getWebviewContentId());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `slider_item` (`id`,`image`,`offer_id`,`raffle_id`,`webview_content_id`) VALUES (?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfSliderItem = new EntityDeletionOrUpdateAdapter<SliderItem>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final SliderItem entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        if (entity.getOfferId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOfferId());
        }
        if (entity.getRaffleId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getRaffleId());
        }
        if (entity.getWebviewContentId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getWebviewContentId());
        }
        // The sixth parameter fills WHERE id = ?, so the row is located by the entity's own id.
        statement.bindLong(6, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `slider_item` SET `id` = ?,`image` = ?,`offer_id` = ?,`raffle_id` = ?,`webview_content_id` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM slider_item";
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts the whole batch in one transaction and returns one row id per item, in input order. An
   * item skipped by OR IGNORE reports -1.
   */
  @Override
  protected List<Long> computeStates(final List<SliderItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertAdapterOfSliderItem.insertAndReturnIdsList(items);
      // Without this call, endTransaction would roll the inserts back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds one ? per id: ids [4, 7] give DELETE FROM slider_item WHERE id IN (?,?). The ids are
   * then bound starting at index 1. A null id is bound as NULL, which matches no row.
   */
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM slider_item WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call because the placeholder count depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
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
      // Released only after the transaction ends, so the shared statement is free for the next
      // clear.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Applies the UPDATE to every item in one transaction; an item with no stored row of that id
   * changes nothing.
   */
  @Override
  protected void handleUnsynced(final List<SliderItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSliderItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<SliderItem>> getActiveItems(final Date now) {
    final String _sql = "SELECT si.* FROM slider_item si JOIN slider_item_order sio ON sio.slider_item_id = si.id LEFT JOIN offer o ON o.id = si.offer_id LEFT JOIN raffle r ON r.id = si.raffle_id WHERE (si.offer_id IS NULL OR (o.id IS NOT NULL AND ((o.availabilityStart IS NULL OR o.availabilityStart <= ?) AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= ?)))) AND (si.raffle_id IS NULL OR (r.id IS NOT NULL AND r.start <= ? AND r.`end` >= ?)) ORDER BY sio.position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final Long _tmp = __dateConverter.toTimestamp(now);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverter.toTimestamp(now);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Long _tmp_2 = __dateConverter.toTimestamp(now);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final Long _tmp_3 = __dateConverter.toTimestamp(now);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    return RxRoom.createFlowable(__db, false, new String[] {"slider_item",
        "slider_item_order", "offer", "raffle"}, new Callable<List<SliderItem>>() {
      @Override
      public List<SliderItem> call() {
        // Runs on each emission: it reads columns by name and maps each row to a SliderItem,
        // turning SQL NULL into null. The cursor is closed even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndex(_cursor, "offer_id");
          final int _cursorIndexOfRaffleId = CursorUtil.getColumnIndex(_cursor, "raffle_id");
          final int _cursorIndexOfWebviewContentId = CursorUtil.getColumnIndex(_cursor, "webview_content_id");
          final List<SliderItem> _result = new ArrayList<SliderItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SliderItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Long _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
            }
            final Long _tmpRaffleId;
            if (_cursor.isNull(_cursorIndexOfRaffleId)) {
              _tmpRaffleId = null;
            } else {
              _tmpRaffleId = _cursor.getLong(_cursorIndexOfRaffleId);
            }
            final Long _tmpWebviewContentId;
            if (_cursor.isNull(_cursorIndexOfWebviewContentId)) {
              _tmpWebviewContentId = null;
            } else {
              _tmpWebviewContentId = _cursor.getLong(_cursorIndexOfWebviewContentId);
            }
            _item = new SliderItem(_tmpId,_tmpImage,_tmpOfferId,_tmpRaffleId,_tmpWebviewContentId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused for every re-run, so it returns to Room's pool only when this
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous read of the image column for every row, keeping nulls and duplicates. There is no
   * ORDER BY, so the order is unspecified. The query object is released in finally.
   */
  @Override
  public List<String> getImages() {
    final String _sql = "SELECT image FROM slider_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
