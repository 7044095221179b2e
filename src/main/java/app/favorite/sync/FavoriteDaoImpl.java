package app.favorite.sync;

import app.db.InsertAdapter;
import app.db.SharedStatement;
import app.db.SqlQuery;
import app.db.UpdateAdapter;
import app.db.sqlite.SqliteStatement;
import app.db.util.CursorUtil;
import app.db.util.StringUtil;
import app.db.util.TableInfoValidator;

import android.database.Cursor;

import androidx.room.r_2;

import de.miritra.picapica.offer.favorite.Favorite;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FavoriteDaoImpl extends FavoriteDao {
  private final r_2 __db;

  private final InsertAdapter<Favorite> __insertAdapterOfFavorite;

  private final UpdateAdapter<Favorite> __updateAdapterOfFavorite;

  private final SharedStatement __preparedStmtOfClear;

  public FavoriteDaoImpl(final r_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfFavorite = new InsertAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: an offer id that conflicts with an existing row leaves that row as it is and
        // inserts nothing.
        return "INSERT OR IGNORE INTO `favorite` (`offer_id`) VALUES (?)";
      }

      @Override
      public void bindEntity(final SqliteStatement stmt, final Favorite value) {
        bind(stmt, value);
      }

      public void bind(final SqliteStatement stmt, final Favorite value) {
        stmt.bindLong(1, value.getOfferId());
      }
    };
    this.__updateAdapterOfFavorite = new UpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorite` SET `offer_id` = ? WHERE `offer_id` = ?";
      }

      @Override
      public void bindEntity(final SqliteStatement stmt, final Favorite value) {
        bind(stmt, value);
      }

      public void bind(final SqliteStatement stmt, final Favorite value) {
        stmt.bindLong(1, value.getOfferId());
        stmt.bindLong(2, value.getOfferId());
      }
    };
    this.__preparedStmtOfClear = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM favorite";
        return query;
      }
    };
  }

  @Override
  public void delete(final List<Long> offerIds) {
    __db.d();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM favorite WHERE offer_id IN (");
    final int _inputSize = offerIds.size();
    // One placeholder per id; ids 5 and 7 give IN (?,?), and an empty list gives IN (), deleting
    // nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SqliteStatement _stmt = __db.f(_sql);
    int _argIndex = 1;
    for (Long _item : offerIds) {
      // A null id is bound as NULL, which no offer_id equals, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.e();
    try {
      _stmt.executeUpdateDelete();
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  protected List<Long> insertAll(final List<Favorite> objList) {
    final List<Long> _result;
    __db.d();
    __db.e();
    try {
      _result = __insertAdapterOfFavorite.insertAndReturnIds(objList);
      __db.A();
    } finally {
      __db.i();
    }
    return _result;
  }

  @Override
  public void clear() {
    __db.d();
    final SqliteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.e();
    try {
      _stmt.executeUpdateDelete();
      __db.A();
    } finally {
      __db.i();
      // The statement is handed back whether or not the delete threw.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  protected void updateAll(final List<Favorite> objList) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfFavorite.handleAll(objList);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public int countByOfferId(final long offerId) {
    // COUNT(offer_id) skips NULL ids, but the offer_id = ? filter already excludes them, so this
    // is a plain row count.
    final String _sql = "SELECT COUNT(offer_id) FROM favorite WHERE offer_id = ?";
    final SqlQuery _statement = SqlQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offerId);
    __db.d();
    final Cursor _cursor = TableInfoValidator.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT without GROUP BY always returns exactly one row, so the zero branch is only a guard.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getEmptyList() {
    return Collections.emptyList();
  }
}
