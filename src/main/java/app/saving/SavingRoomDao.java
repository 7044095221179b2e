/*
 * Room implementation of SavingDao over two tables: create_saving holds savings created on the
 * device, and update_saving holds amount changes keyed by saving id. Inserts go through
 * EntityInsertionAdapters using INSERT OR REPLACE, and single-statement writes use
 * SharedSQLiteStatements that the constructor builds once and that are then reused. List reads are
 * RxRoom Singles that query on subscription. A creation is stored by insertCreated and listed by
 * getAllCreated while its serverId is null. It gets a server id through updateServerId and is then
 * removed by deleteSyncedCreated.
 */
package app.saving;

import converter.DateConverter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.offer.ProfitTypeConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write runs its statement between beginTransaction() and setTransactionSuccessful(), with
 * endTransaction() in a finally block so it runs even
 * if the statement throws. Shared statements are released in the same finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SavingRoomDao implements SavingDao {
  // Owns the connection and transactions that every method uses; all shared statements and
  // insertion adapters are bound to it.
  private final RoomDatabase database;

  // Converts Date to a Long timestamp and back; time is null-checked on both the write and the
  // read side.
  private final DateConverter dateConverter = new DateConverter();

  // Maps the profit type column text to Offer.ProfitType when creations are listed.
  private final ProfitTypeConverter profitTypeConverter = new ProfitTypeConverter();

  // Writes a CreatedSaving into create_saving; only insertCreated uses it.
  private final EntityInsertionAdapter<CreatedSaving> createInsertAdapter;

  private final EntityInsertionAdapter<SavingUpdate> updateInsertAdapter;

  // Each shared statement is acquired by one method and must be released afterwards, so later
  // calls can reuse the compiled statement.
  private final SharedSQLiteStatement updateServerIdQuery;

  private final SharedSQLiteStatement deleteSyncedQuery;

  private final SharedSQLiteStatement deleteCreatedQuery;

  private final SharedSQLiteStatement deleteUpdateQuery;

  private final SharedSQLiteStatement deleteAllCreatedQuery;

  private final SharedSQLiteStatement deleteAllUpdatesQuery;

  public SavingRoomDao(RoomDatabase database) {
    this.database = database;
    this.createInsertAdapter = new EntityInsertionAdapter<CreatedSaving>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the table assigns a new key, as for a
        // CreatedSaving built from an Offer; a non-zero id that already exists replaces that row.
        // The column order fixes bind indexes 1 to 6 below.
        return "INSERT OR REPLACE INTO `create_saving` (`id`,`offer_id`,`time`,`amount`,`serverId`,`temporary`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CreatedSaving entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getOfferId());
        // Time, amount and server id are nullable, so each is bound as NULL when absent instead of
        // unboxing a null.
        Long _tmp = dateConverter.toTimestamp(entity.getTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getAmount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAmount());
        }
        if (entity.getServerId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getServerId());
        }
        // SQLite has no boolean type, so temporary is stored as 1 or 0, and any non-zero value
        // reads back as true.
        final int _tmp_1 = entity.isTemporary() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
    this.updateInsertAdapter = new EntityInsertionAdapter<SavingUpdate>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a second update for the same saving_id replaces the earlier
        // row when saving_id is the key, so only the latest amount stays queued.
        return "INSERT OR REPLACE INTO `update_saving` (`saving_id`,`amount`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SavingUpdate entity) {
        statement.bindLong(1, entity.getSavingId());
        if (entity.getAmount() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getAmount());
        }
      }
    };
    this.updateServerIdQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the server id and placeholder 2 the row id; updateServerId binds them
        // in that order.
        final String _query = "UPDATE create_saving SET serverId = ? WHERE id = ?";
        return _query;
      }
    };
    this.deleteSyncedQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every creation that has received a server id; rows whose serverId is still NULL
        // stay queued.
        final String _query = "DELETE FROM create_saving WHERE serverId IS NOT NULL";
        return _query;
      }
    };
    this.deleteCreatedQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM create_saving WHERE id = ?";
        return _query;
      }
    };
    this.deleteUpdateQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM update_saving WHERE saving_id = ?";
        return _query;
      }
    };
    // This statement and the next clear their whole table with no condition.
    this.deleteAllCreatedQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM create_saving";
        return _query;
      }
    };
    this.deleteAllUpdatesQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM update_saving";
        return _query;
      }
    };
  }

  // This DAO needs no type converters beyond the ones it creates itself.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllCreated() {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally after it
    // ends, so a failed delete still returns it for reuse.
    final SupportSQLiteStatement _stmt = deleteAllCreatedQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllCreatedQuery.release(_stmt);
    }
  }

  @Override
  public long insertCreated(CreatedSaving createdSaving) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the row id; for an entity with id 0 this is the key the table assigned, e.g. 5.
      // The caller later passes it to updateServerId(5, serverId), getCreated(5) or
      // deleteCreated(5).
      long _result = createInsertAdapter.insertAndReturnId(createdSaving);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<List<OfferSavingItem>> getAllCreated() {
    // Lists only creations not yet synced (serverId IS NULL). The inner joins drop any creation
    // whose offer row, or whose offer's company row, is absent. The aliases give the column names
    // read below.
    final String _sql = "SELECT cs.id, cs.time, cs.amount, c.name AS companyName, c.logo AS companyLogo, o.image AS offerImage, o.profitType AS offerProfitType, o.profitPercent AS offerProfitPercent, o.id AS offerId, cs.`temporary` FROM create_saving cs JOIN offer o ON o.id = cs.offer_id JOIN company c ON c.id = o.company_id WHERE serverId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs each time the Single is subscribed, not here, and the same statement serves
    // every subscription.
    return RxRoom.createSingle(new Callable<List<OfferSavingItem>>() {
      @Override
      public List<OfferSavingItem> call() throws Exception {
        // false means the cursor is not copied into memory; no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
          final int _cursorIndexOfOfferImage = CursorUtil.getColumnIndexOrThrow(_cursor, "offerImage");
          final int _cursorIndexOfOfferProfitType = CursorUtil.getColumnIndexOrThrow(_cursor, "offerProfitType");
          final int _cursorIndexOfOfferProfitPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "offerProfitPercent");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
          // Sized to the row count; no matching rows yield an empty list.
          final List<OfferSavingItem> _result = new ArrayList<OfferSavingItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OfferSavingItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            _tmpTime = dateConverter.fromTimestamp(_tmp);
            final Integer _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final String _tmpCompanyLogo;
            if (_cursor.isNull(_cursorIndexOfCompanyLogo)) {
              _tmpCompanyLogo = null;
            } else {
              _tmpCompanyLogo = _cursor.getString(_cursorIndexOfCompanyLogo);
            }
            final String _tmpOfferImage;
            if (_cursor.isNull(_cursorIndexOfOfferImage)) {
              _tmpOfferImage = null;
            } else {
              _tmpOfferImage = _cursor.getString(_cursorIndexOfOfferImage);
            }
            final Offer.ProfitType _tmpOfferProfitType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOfferProfitType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOfferProfitType);
            }
            _tmpOfferProfitType = profitTypeConverter.toProfitType(_tmp_1);
            final Integer _tmpOfferProfitPercent;
            if (_cursor.isNull(_cursorIndexOfOfferProfitPercent)) {
              _tmpOfferProfitPercent = null;
            } else {
              _tmpOfferProfitPercent = _cursor.getInt(_cursorIndexOfOfferProfitPercent);
            }
            final long _tmpOfferId;
            _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
            final boolean _tmpTemporary;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTemporary);
            _tmpTemporary = _tmp_2 != 0;
            // Arguments follow the OfferSavingItem constructor order; the offer id comes from
            // o.id, which the join makes equal to cs.offer_id.
            _item = new OfferSavingItem(_tmpId,_tmpTime,_tmpAmount,_tmpCompanyName,_tmpCompanyLogo,_tmpOfferImage,_tmpOfferProfitType,_tmpOfferProfitPercent,_tmpOfferId,_tmpTemporary);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement can't be released after call() because the Single may be subscribed again,
      // so it is released when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Marks the creation as synced: getAllCreated then no longer lists it, and deleteSyncedCreated
  // removes it. An unknown id updates no row.
  @Override
  public void updateServerId(long id, long serverId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateServerIdQuery.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, serverId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateServerIdQuery.release(_stmt);
    }
  }

  @Override
  public Single<List<SavingUpdate>> getAllUpdates() {
    // Reads every queued amount update, with no join or filter, unlike getAllCreated.
    final String _sql = "SELECT * FROM update_saving";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SavingUpdate>>() {
      @Override
      public List<SavingUpdate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSavingId = CursorUtil.getColumnIndexOrThrow(_cursor, "saving_id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final List<SavingUpdate> _result = new ArrayList<SavingUpdate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SavingUpdate _item;
            final Integer _tmpAmount;
            final long _tmpSavingId;
            _tmpSavingId = _cursor.getLong(_cursorIndexOfSavingId);
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            }
            _item = new SavingUpdate(_tmpSavingId,_tmpAmount);
            _result.add(_item);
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

  // Runs on the calling thread and returns null when the saving has no queued update, otherwise
  // the first matching row.
  @Override
  public SavingUpdate getUpdate(long savingId) {
    final String _sql = "SELECT * FROM update_saving WHERE saving_id = ?";
    // A pooled query with one argument slot; it is released in the finally after the cursor
    // closes, even if reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, savingId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSavingId = CursorUtil.getColumnIndexOrThrow(_cursor, "saving_id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final SavingUpdate _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpAmount;
        final long _tmpSavingId;
        _tmpSavingId = _cursor.getLong(_cursorIndexOfSavingId);
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        }
        _result = new SavingUpdate(_tmpSavingId,_tmpAmount);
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
  public void insertUpdate(SavingUpdate savingUpdate) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Goes through the OR REPLACE adapter, so this also overwrites a queued update with the same
      // saving_id.
      updateInsertAdapter.insert(savingUpdate);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Removes one creation by row id whether or not it has a server id; an unknown id deletes
  // nothing.
  @Override
  public void deleteCreated(long id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteCreatedQuery.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteCreatedQuery.release(_stmt);
    }
  }

  @Override
  public void deleteUpdate(long savingId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteUpdateQuery.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, savingId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteUpdateQuery.release(_stmt);
    }
  }

  @Override
  public void deleteAllUpdates() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllUpdatesQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllUpdatesQuery.release(_stmt);
    }
  }

  // Unlike getAllCreated, this reads the row whatever its serverId and without joins, so synced
  // rows are still found. It returns null for an unknown id.
  @Override
  public CreatedSaving getCreated(long id) {
    final String _sql = "SELECT * FROM create_saving WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
      final CreatedSaving _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpOfferId;
        _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
        final Date _tmpTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _tmpTime = dateConverter.fromTimestamp(_tmp);
        final Integer _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        }
        final Long _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        }
        final boolean _tmpTemporary;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTemporary);
        _tmpTemporary = _tmp_1 != 0;
        _result = new CreatedSaving(_tmpId,_tmpOfferId,_tmpTime,_tmpAmount,_tmpServerId,_tmpTemporary);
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
  public void deleteSyncedCreated() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteSyncedQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteSyncedQuery.release(_stmt);
    }
  }
}
