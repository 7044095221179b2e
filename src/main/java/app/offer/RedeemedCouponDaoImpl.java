/*
 * Room-backed storage for redeemed_coupon rows, which hold only an offer id. computeStates inserts
 * coupons with INSERT OR IGNORE and reports one row ID per coupon, handleUnsynced runs an update
 * keyed on offer_id, and clear empties the table. Each operation wraps its work in a transaction
 * that commits only if no exception is thrown.
 */
package app.offer;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import de.miritra.picapica.offer.RedeemedCoupon;

import java.util.Collections;
import java.util.List;

public final class RedeemedCouponDaoImpl extends RedeemedCouponDaoBase {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRedeemedCoupon;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRedeemedCoupon;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RedeemedCouponDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // A coupon whose key conflicts with an existing row is skipped instead of raising an error.
    this.__insertionAdapterOfRedeemedCoupon = new EntityInsertionAdapter<RedeemedCoupon>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `redeemed_coupon` (`offer_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RedeemedCoupon value) {
        stmt.bindLong(1, value.getOfferId());
      }
    };
    // The only column is the key, so the update writes offer_id back with its own value, leaving a
    // matching row as it was.
    this.__updateAdapterOfRedeemedCoupon = new EntityDeletionOrUpdateAdapter<RedeemedCoupon>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `redeemed_coupon` SET `offer_id` = ? WHERE `offer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RedeemedCoupon value) {
        stmt.bindLong(1, value.getOfferId());
        stmt.bindLong(2, value.getOfferId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM redeemed_coupon";
        return _query;
      }
    };
  }

  /**
   * Empty because the single column binds as a long without conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected List<Long> computeStates(List<RedeemedCoupon> redeemedCoupons) {
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
              // Each ID lines up with the coupon at the same index; a coupon skipped by OR IGNORE
              // gets -1.
              final List<Long> _result = __insertionAdapterOfRedeemedCoupon.insertAndReturnIdsList(redeemedCoupons);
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
              // The transaction ends before the shared statement is handed back, and both happen
              // in finally so a failed delete still releases the statement.
              __db.endTransaction();
              __preparedStmtOfClear.release(_stmt);
            }
  }

  @Override
  protected void handleUnsynced(List<RedeemedCoupon> redeemedCoupons) {
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
              __updateAdapterOfRedeemedCoupon.handleMultiple(redeemedCoupons);
              __db.setTransactionSuccessful();
            } finally {
              __db.endTransaction();
            }
  }
}
