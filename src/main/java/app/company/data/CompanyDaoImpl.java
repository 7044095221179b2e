package app.company.data;

import dbaccess.InsertAdapter;
import dbaccess.PooledQuery;
import dbaccess.SharedStatement;
import dbaccess.UpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import de.miritra.picapica.offer.company.Company;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each write runs inside a try/finally. A() is reached only if the statement did not throw, and
 * i() always runs afterwards.
 */
public final class CompanyDaoImpl extends CompanyDao {
  private final RoomDatabase database;

  private final InsertAdapter insertionAdapter;

  private final UpdateAdapter updateAdapter;

  private final SharedStatement clearStatement;

  public CompanyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new InsertAdapter(database) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that conflicts on a key is skipped silently rather than failing
        // the whole batch.
        return "INSERT OR IGNORE INTO `company` (`id`,`name`,`logo`,`website`) VALUES (?,?,?,?)";
      }

      @Override
      public void bindEntity(sqlite.SqliteStatement statement, Object entity) {
        bindInsertValues(statement, (Company) entity);
      }

      public void bindInsertValues(sqlite.SqliteStatement statement, Company value) {
        // The order of the bind indices must match the column list in createQuery: 1 id, 2 name, 3
        // logo, 4 website.
        statement.bindLong(1, value.a());
        if (value.c() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.c());
        }
        if (value.b() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.b());
        }
        if (value.d() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.d());
        }
      }
    };
    this.updateAdapter = new UpdateAdapter(database) {
      @Override
      public String createQuery() {
        // The id column is set to the same value that the WHERE clause matches, so a row keeps its
        // key. OR ABORT makes a constraint conflict fail the statement.
        return "UPDATE OR ABORT `company` SET `id` = ?,`name` = ?,`logo` = ?,`website` = ? WHERE `id` = ?";
      }

      @Override
      public void bindEntity(sqlite.SqliteStatement statement, Object entity) {
        bindUpdateValues(statement, (Company) entity);
      }

      public void bindUpdateValues(sqlite.SqliteStatement statement, Company value) {
        statement.bindLong(1, value.a());
        if (value.c() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.c());
        }
        if (value.b() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.b());
        }
        if (value.d() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.d());
        }
        // Parameter 5 is the WHERE id. It repeats the value bound to parameter 1.
        statement.bindLong(5, value.a());
      }
    };
    this.clearStatement = new SharedStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM company";
        return query;
      }
    };
  }

  /**
   * There are no type converters for this DAO, so the list is immutable and empty.
   */
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected List<Long> insertAll(List<Company> companies) {
    this.database.d();
    this.database.e();
    try {
      List<Long> __result = this.insertionAdapter.insertAndReturnIds(companies);
      this.database.A();
      return __result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public void clear() {
    this.database.d();
    // The shared statement is acquired before the try block and released in finally, after i().
    // This hands it back even when the delete throws.
    sqlite.SqliteStatement _stmt = this.clearStatement.acquire();
    this.database.e();
    try {
      _stmt.executeUpdateDelete();
      this.database.A();
    } finally {
      this.database.i();
      this.clearStatement.release(_stmt);
    }
  }

  /**
   * Deletes only the listed ids. Rows that are not listed stay untouched.
   */
  @Override
  public void deleteByIds(List<Long> ids) {
    this.database.d();
    StringBuilder _stringBuilder = dbutil.QueryStrings.newStringBuilder();
    _stringBuilder.append("DELETE FROM company WHERE id IN (");
    // Adds one placeholder per list element. Binding then walks the list in order, so 3 ids use
    // argument indices 1, 2 and 3.
    dbutil.QueryStrings.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final sqlite.SqliteStatement _stmt = this.database.f(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as SQL NULL. `id IN (NULL)` never evaluates true, so that element
      // removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.e();
    try {
      _stmt.executeUpdateDelete();
      this.database.A();
    } finally {
      this.database.i();
    }
  }

  @Override
  protected void updateAll(List<Company> companies) {
    this.database.d();
    this.database.e();
    try {
      this.updateAdapter.updateAll(companies);
      this.database.A();
    } finally {
      this.database.i();
    }
  }

  @Override
  public List<String> getLogos() {
    final String _sql = "SELECT logo from company";
    final PooledQuery _statement = PooledQuery.acquire(_sql, 0);
    this.database.d();
    final Cursor _cursor = dbutil.TableInfoValidator.query(this.database, _statement, false, null);
    try {
      // The list is presized to the row count so it never grows while rows are read.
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
      // The cursor is closed before the pooled query is released. Both happen even if reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
