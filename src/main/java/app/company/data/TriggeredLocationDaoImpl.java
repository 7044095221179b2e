package app.company.data;

import dbaccess.InsertAdapter;
import dbaccess.SharedStatement;
import dbaccess.UpdateAdapter;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import converter.DateConverter;

/**
 * Statements for triggered_company_location. The adapter bindings always throw, so clearStatement
 * is the only statement here that can run.
 */
public final class TriggeredLocationDaoImpl implements SliderItemDao {
  private final RoomDatabase database;

  private final InsertAdapter insertionAdapter;

  private final UpdateAdapter updateAdapter;

  private final SharedStatement clearStatement;

  private final DateConverter converter;

  public TriggeredLocationDaoImpl(RoomDatabase database) {
    // The converter is created before the adapters. It is held as a field and used nowhere else in
    // this class.
    this.converter = new DateConverter();
    this.database = database;
    this.insertionAdapter = new InsertAdapter(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `triggered_company_location` (`company_location_id`,`lastTriggered`) VALUES (?,?)";
      }

      @Override
      public void bindEntity(sqlite.SqliteStatement statement, Object entity) {
        bind(statement, null);
      }

      // Binding is not available for this entity; always throws
      public void bind(sqlite.SqliteStatement statement, TriggeredCompanyLocation value) {
        throw null;
      }
    };
    this.updateAdapter = new UpdateAdapter(database) {
      @Override
      public String createQuery() {
        // Unlike the other DAOs, the update uses OR IGNORE, so a conflicting row is skipped
        // instead of aborting the statement.
        return "UPDATE OR IGNORE `triggered_company_location` SET `company_location_id` = ?,`lastTriggered` = ? WHERE `company_location_id` = ?";
      }

      @Override
      public void bindEntity(sqlite.SqliteStatement statement, Object entity) {
        bind(statement, null);
      }

      // Binding is not available for this entity; always throws
      public void bind(sqlite.SqliteStatement statement, TriggeredCompanyLocation value) {
        throw null;
      }
    };
    this.clearStatement = new SharedStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM triggered_company_location";
        return _query;
      }
    };
  }

  /**
   * Returns an immutable empty list.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
