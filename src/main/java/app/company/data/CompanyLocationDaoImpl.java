/*
 * Data access for the company_location table. It also deletes the dependent
 * triggered_company_location rows and offers a reactive listing joined with company. The
 * constructor builds reusable insert, update and delete-all statements, and each write runs in its
 * own transaction. observeLocations wraps a single pooled query in a Flowable that Room re-runs
 * whenever either table it reads changes, and maps each cursor row to a CompanyLocation2.
 */
package app.company.data;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import de.miritra.picapica.offer.company.CompanyLocation;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write runs inside a try/finally. setTransactionSuccessful() is reached only if the statement
 * did not throw, and endTransaction() always runs afterwards.
 */
public final class CompanyLocationDaoImpl extends CompanyLocationDao {
  private final RoomDatabase database;

  /**
   * Inserts with INSERT OR IGNORE; a location whose id is already stored keeps its stored values.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Rewrites every column of the row whose id matches, using UPDATE OR ABORT.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Delete-all statement shared across calls; it must be released after each acquire.
   */
  private final SharedSQLiteStatement clearStatement;

  public CompanyLocationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `company_location` (`id`,`company_id`,`street`,`postalCode`,`city`,`telephone`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        bindInsertValues(statement, (CompanyLocation) entity);
      }

      // Binds eight columns in declaration order. Id and company_id use bindLong with no null
      // check. Absent text fields and absent coordinates become SQL NULL, so a location without
      // coordinates can be stored but is filtered out of observeLocations.
      public void bindInsertValues(SupportSQLiteStatement statement, CompanyLocation value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getCompanyId());
        if (value.getStreet() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getStreet());
        }
        if (value.getPostalCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPostalCode());
        }
        if (value.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCity());
        }
        if (value.getTelephone() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTelephone());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getLongitude());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint violation. setTransactionSuccessful is then
        // skipped in handleUnsynced, and the whole batch is rolled back.
        return "UPDATE OR ABORT `company_location` SET `id` = ?,`company_id` = ?,`street` = ?,`postalCode` = ?,`city` = ?,`telephone` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        bindUpdateValues(statement, (CompanyLocation) entity);
      }

      public void bindUpdateValues(SupportSQLiteStatement statement, CompanyLocation value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getCompanyId());
        if (value.getStreet() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getStreet());
        }
        if (value.getPostalCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPostalCode());
        }
        if (value.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCity());
        }
        if (value.getTelephone() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTelephone());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getLongitude());
        }
        // Parameter 9 is the WHERE key. Parameter 1 gets the same id, so the row keeps its id.
        statement.bindLong(9, value.getId());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM company_location";
        return query;
      }
    };
  }

  /**
   * No type converters are needed: every column binds as a long, double or string.
   */
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts the batch in one transaction and returns one row id per input, in input order, with -1
   * for each location skipped by OR IGNORE.
   */
  @Override
  protected List<Long> computeStates(List<CompanyLocation> locations) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      List<Long> __result = this.insertionAdapter.insertAndReturnIdsList(locations);
      this.database.setTransactionSuccessful();
      return __result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void clear() {
    this.database.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released after endTransaction, so the statement returns
    // to its pool even when the delete throws.
    SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearStatement.release(_stmt);
    }
  }

  /**
   * Updates each location in one transaction. Rows with unknown ids change nothing, and the count
   * of changed rows is dropped.
   */
  @Override
  protected void handleUnsynced(List<CompanyLocation> locations) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handleMultiple(locations);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * A fresh statement is compiled on every call because the IN list grows with the input. For
   * example, ids [4, 8] give "IN (?,?)", with 4 bound to index 1 and 8 to index 2. A null element
   * binds SQL NULL and matches no row.
   */
  @Override
  public void deleteLocationsByIds(List<Long> ids) {
    this.database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM company_location WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Same shape as deleteLocationsByIds, but it filters triggered_company_location by
   * company_location_id. It removes the trigger records of the given locations and leaves
   * company_location itself unchanged.
   */
  @Override
  public void deleteTriggeredByLocationIds(List<Long> ids) {
    this.database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM triggered_company_location WHERE company_location_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The inner join drops any location whose company_id has no company row. The WHERE clause drops
   * any location missing either coordinate, so every emitted item carries both values.
   */
  @Override
  public Flowable<List<CompanyLocation2>> observeLocations() {
    final String _sql = "SELECT cl.id, c.name AS companyName, c.logo AS companyLogo, cl.street, cl.postalCode, cl.city, cl.latitude, cl.longitude FROM company_location cl JOIN company c ON c.id = cl.company_id WHERE cl.latitude IS NOT NULL AND cl.longitude IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what Room watches: each committed change to company_location or
    // company makes the Flowable call the Callable again and emit a fresh list. The false flag
    // means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(this.database, false, new String[] {"company_location","company"}, new Callable<List<CompanyLocation2>>() {
      @Override
      public List<CompanyLocation2> call() throws Exception {
        // Runs on every re-query with the same acquired statement, and closes its cursor each
        // time.
        final Cursor _cursor = DBUtil.query(CompanyLocationDaoImpl.this.database, _statement, false, null);
        try {
          // Columns are looked up by name, which is why the SELECT aliases c.name and c.logo to
          // companyName and companyLogo.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final List<CompanyLocation2> _result = new ArrayList<CompanyLocation2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompanyLocation2 _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final String _tmpStreet;
            if (_cursor.isNull(_cursorIndexOfStreet)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final double _tmpLatitude;
            // Read without a null check, since the WHERE clause has already excluded NULL
            // coordinates.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item = new CompanyLocation2(_tmpId,_tmpCompanyName,_tmpCompanyLogo,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpLatitude,_tmpLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run of call reuses the statement, so it is released only when this Callable is
      // garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
