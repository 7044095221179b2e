/*
 * Room-backed storage for offer_order rows, which hold an offer id and a list position.
 * computeStates inserts with INSERT OR IGNORE and returns one row ID per input, handleUnsynced
 * updates existing rows by offer_id, and clear deletes the whole table. Each of these runs in its
 * own transaction on the RoomDatabase and commits only if no exception is thrown.
 */
package app.offer;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import de.miritra.picapica.offer.OfferOrder;

import java.util.Collections;
import java.util.List;

public final class OfferOrderDaoImpl extends OfferOrderDaoBase {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOfferOrder;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOfferOrder;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public OfferOrderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE leaves a row whose key already exists untouched instead of failing, so
    // inserting an order for a known offer keeps its old position.
    this.__insertionAdapterOfOfferOrder = new EntityInsertionAdapter<OfferOrder>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `offer_order` (`offer_id`,`position`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferOrder value) {
        stmt.bindLong(1, value.getOfferId());
        stmt.bindLong(2, value.getPosition());
      }
    };
    // Finds rows by offer_id and rewrites both columns. With OR ABORT, a constraint conflict
    // throws, and the transaction then ends without being marked successful.
    this.__updateAdapterOfOfferOrder = new EntityDeletionOrUpdateAdapter<OfferOrder>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `offer_order` SET `offer_id` = ?,`position` = ? WHERE `offer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferOrder value) {
        stmt.bindLong(1, value.getOfferId());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getOfferId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offer_order";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, since both columns are bound as longs.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected List<Long> computeStates(List<OfferOrder> offerOrders) {
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
              final List<Long> _result = __insertionAdapterOfOfferOrder.insertAndReturnIdsList(offerOrders);
              __db.setTransactionSuccessful();
              return _result;
            } finally {
              __db.endTransaction();
            }
  }

  @Override
  public void clear() {
            __db.assertNotSuspendingTransaction();
            // The shared statement is acquired before the transaction and released only after it
            // ends, in finally, so a failed delete still hands it back for the next call.
            final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
            __db.beginTransaction();
            try {
              _stmt.executeUpdateDelete();
              __db.setTransactionSuccessful();
            } finally {
              __db.endTransaction();
              __preparedStmtOfClear.release(_stmt);
            }
  }

  @Override
  protected void handleUnsynced(List<OfferOrder> offerOrders) {
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
              __updateAdapterOfOfferOrder.handleMultiple(offerOrders);
              __db.setTransactionSuccessful();
            } finally {
              __db.endTransaction();
            }
  }
}
