/*
 * Data access for the company table: it inserts new companies, updates existing ones, deletes rows
 * by id or all at once, and reads the logo column. The constructor builds three reusable
 * statements (insert, update, delete-all) tied to the given RoomDatabase. Each method first
 * asserts it is not inside a suspending transaction. computeStates and handleUnsynced override
 * BaseSyncHandler methods and take whole batches of Company entities.
 */
package app.company.data;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import de.miritra.picapica.offer.company.Company;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each write runs inside a try/finally. setTransactionSuccessful() is reached only if the statement
 * did not throw, and endTransaction() always runs afterwards.
 */
public final class CompanyDaoImpl extends CompanyDao {
  private final RoomDatabase database;

  /**
   * Inserts with INSERT OR IGNORE, so a company whose id is already stored keeps its stored values
   * and no error is raised.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Shared delete-all statement; every acquire must be matched by a release.
   */
  private final SharedSQLiteStatement clearStatement;

  public CompanyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `company` (`id`,`name`,`logo`,`website`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        bindInsertValues(statement, (Company) entity);
      }

      // Binds the four columns in declaration order. A null name, logo or website becomes SQL
      // NULL, while the id goes through bindLong with no null check.
      public void bindInsertValues(SupportSQLiteStatement statement, Company value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLogo());
        }
        if (value.getWebsite() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWebsite());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint violation. The exception then skips
        // setTransactionSuccessful in handleUnsynced, so the whole batch is rolled back.
        return "UPDATE OR ABORT `company` SET `id` = ?,`name` = ?,`logo` = ?,`website` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        bindUpdateValues(statement, (Company) entity);
      }

      public void bindUpdateValues(SupportSQLiteStatement statement, Company value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLogo());
        }
        if (value.getWebsite() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWebsite());
        }
        // The id is bound twice. Parameter 1 rewrites the id column with its own value and
        // parameter 5 is the WHERE key, so each company updates only its own row.
        statement.bindLong(5, value.getId());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM company";
        return query;
      }
    };
  }

  /**
   * Type converters this DAO needs: none, as every bound column is a long or a string.
   */
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts the whole batch in one transaction and returns one row id per input, in input order.
   * OR IGNORE reports a skipped company as -1, so two companies where the second's id is already
   * stored give [new row id, -1].
   */
  @Override
  protected List<Long> computeStates(List<Company> companies) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      List<Long> __result = this.insertionAdapter.insertAndReturnIdsList(companies);
      this.database.setTransactionSuccessful();
      return __result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void clear() {
    this.database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the try block and released in finally, after endTransaction().
    // This hands it back even when the delete throws.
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

  @Override
  public void deleteByIds(List<Long> ids) {
    this.database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM company WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // SQL NULL never compares equal to an id, so a null element deletes nothing.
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
   * Updates the batch in one transaction. A company with no matching row changes nothing, and the
   * count of changed rows is discarded.
   */
  @Override
  protected void handleUnsynced(List<Company> companies) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handleMultiple(companies);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns one entry per company row in cursor order, with null where logo is NULL. An empty
   * table gives an empty list.
   */
  @Override
  public List<String> getLogos() {
    final String _sql = "SELECT logo from company";
    // Pooled query with no bind arguments. It goes back to the pool in the finally block, after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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
