/*
 * Keeps savings in an SQLite database through Room and reads them back as Saving or SavingRecord
 * objects. Writes cover insert-or-skip, update by id, delete all rows, delete by a list of ids,
 * and delete rows of update_saving. Each write runs in its own transaction after the database's
 * suspending-transaction check. Reads either return a value once or, for the two Flowable queries,
 * merge stored savings with pending create_saving rows and re-run whenever one of the four tables
 * they read changes. The two converters are shared by the binding and reading code, so a stored
 * Long time or String profit type must convert back to the same value.
 */
package app.saving;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import converter.DateConverter;

import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.offer.ProfitTypeConverter;
import de.miritra.picapica.saving.Saving;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Overrides SavingRepository methods with queries on the one RoomDatabase passed to the
 * constructor.
 */
public final class RoomSavingDao extends SavingRepository {
  /**
   * Every adapter, statement, query and transaction in this class goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a saving whose id already exists is skipped and the stored row keeps
   * its old values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSaving;

  /**
   * Updates a row found by id, and writes all eight columns of it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSaving;

  /**
   * One compiled DELETE that clear() borrows with acquire and gives back with release, instead of
   * compiling it on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Turns a Date into the Long stored in the time column, and turns that Long back into a Date
   * when a row is read.
   */
  private final DateConverter dateConverter = new DateConverter();

  /**
   * Turns Offer.ProfitType into the String stored in offerProfitType, and turns that String back
   * when a row is read.
   */
  private final ProfitTypeConverter profitTypeConverter = new ProfitTypeConverter();

  /**
   * Builds the three statement holders on the given database. In each bind method the placeholder
   * numbers must follow the column order of its query.
   */
  public RoomSavingDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaving = new EntityInsertionAdapter<Saving>(__db) {
      @Override
      public String createQuery() {
        // The placeholders 1 to 8 are filled in this column order by bind below.
        return "INSERT OR IGNORE INTO `saving` (`id`,`time`,`amount`,`companyName`,`companyLogo`,`offerImage`,`offerProfitType`,`offerProfitPercent`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Saving entity) {
        statement.bindLong(1, entity.getId());
        // The converter's Long is bound as it is, and a null from the converter is bound as SQL
        // NULL.
        final Long _tmp = dateConverter.fromDate(entity.getTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // Each nullable field is bound as NULL when it is absent, so a later read gives back null
        // and not zero or an empty string.
        if (entity.getAmount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getAmount());
        }
        if (entity.getCompanyName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCompanyName());
        }
        if (entity.getCompanyLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCompanyLogo());
        }
        if (entity.getOfferImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOfferImage());
        }
        // The profit type is stored as the converter's String form, and a null String is stored as
        // NULL.
        final String _tmp_1 = profitTypeConverter.fromProfitType(entity.getOfferProfitType());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        if (entity.getOfferProfitPercent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getOfferProfitPercent());
        }
      }
    };
    this.__updateAdapterOfSaving = new EntityDeletionOrUpdateAdapter<Saving>(__db) {
      @Override
      public String createQuery() {
        // id is written in the SET list and is also the WHERE key. Both get the same value, so the
        // update never changes a row's id.
        return "UPDATE OR ABORT `saving` SET `id` = ?,`time` = ?,`amount` = ?,`companyName` = ?,`companyLogo` = ?,`offerImage` = ?,`offerProfitType` = ?,`offerProfitPercent` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Saving entity) {
        statement.bindLong(1, entity.getId());
        final Long _tmp = dateConverter.fromDate(entity.getTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getAmount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getAmount());
        }
        if (entity.getCompanyName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCompanyName());
        }
        if (entity.getCompanyLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCompanyLogo());
        }
        if (entity.getOfferImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOfferImage());
        }
        final String _tmp_1 = profitTypeConverter.fromProfitType(entity.getOfferProfitType());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        if (entity.getOfferProfitPercent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getOfferProfitPercent());
        }
        // Placeholder 9 is the WHERE id and has the same value as placeholder 1. A saving whose id
        // has no row changes nothing.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of saving is removed. Other tables are not touched.
        final String _query = "DELETE FROM saving";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction and returns the new row ids in the order of the
   * input. A saving skipped by OR IGNORE gives -1 in its place. For example, ids 5 and 6 where 6
   * is already stored give [5, -1]. If an insert throws, setTransactionSuccessful is never
   * reached, so endTransaction rolls back the whole batch.
   */
  @Override
  protected List computeStates(final List savings) {
    // Room's check that this call is not made inside a suspending transaction. Every method here
    // does this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfSaving.insertAndReturnIdsList(savings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every stored saving in a single transaction.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally after the transaction ends, so it goes back to the
      // holder even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Updates each saving in the list by its id, all in one transaction. If one update aborts, the
   * updates already done in the batch roll back with it.
   */
  @Override
  protected void handleUnsynced(final List savings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSaving.handleMultiple(savings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the saving with this id, or null when no row matches.
   */
  @Override
  public Saving getSaving(final long savingId) {
    final String _sql = "SELECT * FROM saving WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, savingId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A missing
      // column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
      final int _cursorIndexOfOfferImage = CursorUtil.getColumnIndexOrThrow(_cursor, "offerImage");
      final int _cursorIndexOfOfferProfitType = CursorUtil.getColumnIndexOrThrow(_cursor, "offerProfitType");
      final int _cursorIndexOfOfferProfitPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "offerProfitPercent");
      final Saving _result;
      // Only the first row is read. WHERE id = ? matches at most the rows with that id.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpTime;
        final Long _tmp;
        // isNull is checked before getLong, so a NULL time reaches the converter as null and not
        // as the value getLong gives for NULL. The same pattern keeps every nullable field null.
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTime);
        }
        _tmpTime = dateConverter.toDate(_tmp);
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
        // A NULL column passes null to the converter. What comes back is whatever toProfitType
        // makes of null.
        _tmpOfferProfitType = profitTypeConverter.toProfitType(_tmp_1);
        final Integer _tmpOfferProfitPercent;
        if (_cursor.isNull(_cursorIndexOfOfferProfitPercent)) {
          _tmpOfferProfitPercent = null;
        } else {
          _tmpOfferProfitPercent = _cursor.getInt(_cursorIndexOfOfferProfitPercent);
        }
        _result = new Saving(_tmpId,_tmpTime,_tmpAmount,_tmpCompanyName,_tmpCompanyLogo,_tmpOfferImage,_tmpOfferProfitType,_tmpOfferProfitPercent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is returned to Room's pool on every exit,
      // including exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the saving rows whose id is in the list, all in one statement. The SQL is built for
   * each call because the number of placeholders follows the list size. For example, 3 ids give
   * "DELETE FROM saving WHERE id IN (?,?,?)".
   */
  @Override
  public void deleteSavings(final List offerIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM saving WHERE id IN (");
    final int _inputSize = offerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh each call, not taken from a shared holder.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The raw list must hold Long values. Any other element type throws ClassCastException during
    // this loop, before anything is deleted.
    for (Long _item : (List<Long>) offerIds) {
      if (_item == null) {
        // A null element is bound as NULL. It never equals any id under IN, so it deletes nothing.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens outside the transaction. Only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern as deleteSavings, but it deletes rows of update_saving whose saving_id is in the
   * list.
   */
  @Override
  public void deleteUpdatesOfSavings(final List createdSavingIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM update_saving WHERE saving_id IN (");
    final int _inputSize = createdSavingIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : (List<Long>) createdSavingIds) {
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
   * Returns the companyLogo of every saving row. NULL logos and duplicates are kept, and with no
   * ORDER BY the list has no set order.
   */
  @Override
  public List getSmallImages() {
    final String _sql = "SELECT companyLogo from saving";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only column the query selects.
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

  /**
   * Observes the savings with time at or after the date, newest first. Rows from the saving table
   * are merged with create_saving rows that have no serverId yet. UNION drops rows that are
   * identical in all eight columns. For example, a pending local id 7 is listed as id -7.
   */
  @Override
  public Flowable getSavingsSince(final Date date) {
    // Created savings without a server id are listed with their negated local id
    final String _sql = "SELECT id, time, amount, companyName, companyLogo, offerImage, offerProfitType, offerProfitPercent FROM (  SELECT id, time, amount, companyName, companyLogo, offerImage, offerProfitType,   offerProfitPercent   FROM saving  WHERE time >= ?  UNION  SELECT (-1 * cs.id) AS id, cs.time, cs.amount, c.name AS companyName,   c.logo AS companyLogo, o.image AS offerImage, o.profitType AS offerProfitType,   o.profitPercent AS offerProfitPercent   FROM create_saving cs JOIN offer o ON o.id = cs.offer_id   JOIN company c ON c.id = o.company_id   WHERE time >= ? AND serverId IS NULL) ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same date fills both placeholders, one in each half of the UNION. A null date binds
    // NULL, and time >= NULL is never true, so the list is then empty.
    final Long _tmp = dateConverter.fromDate(date);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    final Long _tmp_1 = dateConverter.fromDate(date);
    if (_tmp_1 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, _tmp_1);
    }
    // RxRoom runs the Callable again whenever saving, create_saving, offer or company changes, so
    // a change in any joined table causes a new list to be emitted.
    return RxRoom.createFlowable(__db, false, new String[]{"saving","create_saving","offer","company"}, new Callable<List<SavingRecord>>() {
      @Override
      public List<SavingRecord> call() {
        // The same query object, with its bound dates, is reused on every run. The dates stay
        // fixed for the life of the Flowable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
          final int _cursorIndexOfOfferImage = CursorUtil.getColumnIndexOrThrow(_cursor, "offerImage");
          final int _cursorIndexOfOfferProfitType = CursorUtil.getColumnIndexOrThrow(_cursor, "offerProfitType");
          final int _cursorIndexOfOfferProfitPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "offerProfitPercent");
          // The list is sized from the cursor's row count, so it never grows while rows are added.
          final List<SavingRecord> _result = new ArrayList<SavingRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SavingRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
            }
            // A NULL time becomes whatever the converter returns for null.
            _tmpTime = dateConverter.toDate(_tmp_2);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOfferProfitType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOfferProfitType);
            }
            _tmpOfferProfitType = profitTypeConverter.toProfitType(_tmp_3);
            final Integer _tmpOfferProfitPercent;
            if (_cursor.isNull(_cursorIndexOfOfferProfitPercent)) {
              _tmpOfferProfitPercent = null;
            } else {
              _tmpOfferProfitPercent = _cursor.getInt(_cursorIndexOfOfferProfitPercent);
            }
            _item = new SavingRecord(_tmpId,_tmpTime,_tmpAmount,_tmpCompanyName,_tmpCompanyLogo,_tmpOfferImage,_tmpOfferProfitType,_tmpOfferProfitPercent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released only when the Callable is garbage-collected, because every
      // emission reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as getSmallImages, but it returns the offerImage column of every saving row, nulls
   * included.
   */
  @Override
  public List getImages() {
    final String _sql = "SELECT offerImage from saving";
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

  /**
   * Observes one record. It matches either the saving with this id or the create_saving whose
   * negated local id equals it. The pending half reports serverId when set, and the negated id
   * otherwise. For example, -7 finds create_saving 7 and reports its serverId if it has one.
   */
  @Override
  public Flowable getSavingFlowable(final long savingId) {
    // A created saving is also found by its negated local id
    final String _sql = "SELECT id, time, amount, companyName, companyLogo, offerImage, offerProfitType, offerProfitPercent FROM (  SELECT id, time, amount, companyName, companyLogo, offerImage, offerProfitType,   offerProfitPercent   FROM saving  WHERE id = ?  UNION  SELECT (COALESCE(cs.serverId, -1 * cs.id)) AS id, cs.time, cs.amount,   c.name AS companyName, c.logo AS companyLogo, o.image AS offerImage,   o.profitType AS offerProfitType, o.profitPercent AS offerProfitPercent   FROM create_saving cs JOIN offer o ON o.id = cs.offer_id   JOIN company c ON c.id = o.company_id   WHERE (-1 * cs.id) = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same id fills both halves of the UNION.
    _statement.bindLong(1, savingId);
    _statement.bindLong(2, savingId);
    return RxRoom.createFlowable(__db, false, new String[]{"saving","create_saving","offer","company"}, new Callable<SavingRecord>() {
      @Override
      public SavingRecord call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
          final int _cursorIndexOfOfferImage = CursorUtil.getColumnIndexOrThrow(_cursor, "offerImage");
          final int _cursorIndexOfOfferProfitType = CursorUtil.getColumnIndexOrThrow(_cursor, "offerProfitType");
          final int _cursorIndexOfOfferProfitPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "offerProfitPercent");
          final SavingRecord _result;
          // Only the first row is used. With no ORDER BY, if both halves match, which row comes
          // first is not fixed.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            _tmpTime = dateConverter.toDate(_tmp);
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
            _result = new SavingRecord(_tmpId,_tmpTime,_tmpAmount,_tmpCompanyName,_tmpCompanyLogo,_tmpOfferImage,_tmpOfferProfitType,_tmpOfferProfitPercent);
          } else {
            // No match gives null. Room's Flowable emits nothing for a null result, so subscribers
            // see no item.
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

  /**
   * Returns the shared immutable empty list. Adding to it throws UnsupportedOperationException.
   */
  public static List empty() {
    return Collections.emptyList();
  }
}
