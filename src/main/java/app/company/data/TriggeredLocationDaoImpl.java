/*
 * Holds the compiled statements for the triggered_company_location table, which pairs a company
 * location id with a lastTriggered time. There are three: an insert, an update keyed on
 * company_location_id, and a delete-all. Before binding, lastTriggered is turned into a long by a
 * DateConverter owned by this instance.
 */
package app.company.data;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import converter.DateConverter;

import de.miritra.picapica.offer.company.TriggeredCompanyLocation;

/**
 * Statements for triggered_company_location.
 */
public final class TriggeredLocationDaoImpl implements SliderItemDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement clearStatement;

  /**
   * Shared by both adapters to convert lastTriggered into the long bound as the second column.
   */
  private final DateConverter converter;

  public TriggeredLocationDaoImpl(RoomDatabase database) {
    this.converter = new DateConverter();
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `triggered_company_location` (`company_location_id`,`lastTriggered`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast selects the TriggeredCompanyLocation overload below at compile time, so this
        // method does not call itself.
        bind(statement, (TriggeredCompanyLocation) entity);
      }

      public void bind(SupportSQLiteStatement statement, TriggeredCompanyLocation value) {
        statement.bindLong(1, value.getCompanyLocationId());
        statement.bindLong(2, converter.toTimestamp(value.getLastTriggered()));
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // OR IGNORE quietly skips a row whose update would break a constraint, instead of
        // throwing.
        return "UPDATE OR IGNORE `triggered_company_location` SET `company_location_id` = ?,`lastTriggered` = ? WHERE `company_location_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        bind(statement, (TriggeredCompanyLocation) entity);
      }

      public void bind(SupportSQLiteStatement statement, TriggeredCompanyLocation value) {
        statement.bindLong(1, value.getCompanyLocationId());
        statement.bindLong(2, converter.toTimestamp(value.getLastTriggered()));
        // The id is bound again as the WHERE key, so the row keeps its own id.
        statement.bindLong(3, value.getCompanyLocationId());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM triggered_company_location";
        return _query;
      }
    };
  }

  /**
   * Returns no converter classes.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
