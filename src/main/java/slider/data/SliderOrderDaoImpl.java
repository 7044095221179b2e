/*
 * Room-backed storage for slider_item_order rows, each pairing a slider item id with a position.
 * Batch inserts skip conflicting rows (OR IGNORE), updates locate rows by slider_item_id, and
 * clear empties the table. Each write runs in its own transaction, committed only when no
 * exception is thrown.
 */
package slider.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import de.miritra.picapica.landing.slideritem.SliderItemOrder;

import java.util.Collections;
import java.util.List;

public final class SliderOrderDaoImpl extends SliderOrderDaoBase {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SliderItemOrder> __insertAdapterOfSliderItemOrder;

  private final EntityDeletionOrUpdateAdapter<SliderItemOrder> __updateAdapterOfSliderItemOrder;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SliderOrderDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSliderItemOrder = new EntityInsertionAdapter<SliderItemOrder>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SliderItemOrder entity) {
        statement.bindLong(1, entity.getSliderItemId());
        statement.bindLong(2, entity.getPosition());
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `slider_item_order` (`slider_item_id`,`position`) VALUES (?,?)";
      }
    };
    this.__updateAdapterOfSliderItemOrder = new EntityDeletionOrUpdateAdapter<SliderItemOrder>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SliderItemOrder entity) {
        statement.bindLong(1, entity.getSliderItemId());
        statement.bindLong(2, entity.getPosition());
        // The third parameter is the WHERE key, so the row written is the one whose slider_item_id
        // matches the entity's.
        statement.bindLong(3, entity.getSliderItemId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `slider_item_order` SET `slider_item_id` = ?,`position` = ? WHERE `slider_item_id` = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM slider_item_order";
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected List<Long> computeStates(final List<SliderItemOrder> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertAdapterOfSliderItemOrder.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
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
      // Released after endTransaction so the compiled DELETE can be reused.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Rewrites each entry's position, matched by slider_item_id, inside one transaction.
   */
  @Override
  protected void handleUnsynced(final List<SliderItemOrder> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSliderItemOrder.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
