package app.saving;

import W.j_2;
import W.k_2;
import W.o_2;
import W.p_2;
import Y.b_2;
import Y.c_2;
import Y.f_2;

import android.database.Cursor;

import androidx.room.r_2;
import androidx.room.t_2;

import app.converter.DateConverter;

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
 * Data access for the saving table; the observable reads also join create_saving, offer and
 * company.
 */
public final class RoomSavingDao extends SavingRepository {
  private final r_2 __db;

  private final k_2 __insertionAdapterOfSaving;

  private final j_2 __updateAdapterOfSaving;

  private final p_2 __preparedStmtOfDeleteAll;

  private final DateConverter dateConverter = new DateConverter();

  private final ProfitTypeConverter profitTypeConverter = new ProfitTypeConverter();

  public RoomSavingDao(final r_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaving = new k_2<Saving>(__db) {
      @Override
      public String d() {
        // OR IGNORE skips a saving whose id or another unique key already exists, without an
        // error, so the stored row keeps its old values.
        return "INSERT OR IGNORE INTO `saving` (`id`,`time`,`amount`,`companyName`,`companyLogo`,`offerImage`,`offerProfitType`,`offerProfitPercent`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final a0.f_2 statement, final Saving entity) {
        // Indices are 1-based and must follow the column order in the SQL above. Each nullable
        // field takes its first branch when null, and both branches use the same index.
        statement.c0(1, entity.getId());
        final Long _tmp = dateConverter.fromDate(entity.getTime());
        if (_tmp == null) {
          statement.I(2);
        } else {
          statement.c0(2, _tmp);
        }
        if (entity.getAmount() == null) {
          statement.I(3);
        } else {
          statement.c0(3, entity.getAmount());
        }
        if (entity.getCompanyName() == null) {
          statement.I(4);
        } else {
          statement.v(4, entity.getCompanyName());
        }
        if (entity.getCompanyLogo() == null) {
          statement.I(5);
        } else {
          statement.v(5, entity.getCompanyLogo());
        }
        if (entity.getOfferImage() == null) {
          statement.I(6);
        } else {
          statement.v(6, entity.getOfferImage());
        }
        final String _tmp_1 = profitTypeConverter.fromProfitType(entity.getOfferProfitType());
        if (_tmp_1 == null) {
          statement.I(7);
        } else {
          statement.v(7, _tmp_1);
        }
        if (entity.getOfferProfitPercent() == null) {
          statement.I(8);
        } else {
          statement.c0(8, entity.getOfferProfitPercent());
        }
      }
    };
    this.__updateAdapterOfSaving = new j_2<Saving>(__db) {
      @Override
      public String d() {
        // OR ABORT makes a constraint violation stop this statement and undo its changes. A saving
        // whose id has no row changes nothing.
        return "UPDATE OR ABORT `saving` SET `id` = ?,`time` = ?,`amount` = ?,`companyName` = ?,`companyLogo` = ?,`offerImage` = ?,`offerProfitType` = ?,`offerProfitPercent` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final a0.f_2 statement, final Saving entity) {
        statement.c0(1, entity.getId());
        final Long _tmp = dateConverter.fromDate(entity.getTime());
        if (_tmp == null) {
          statement.I(2);
        } else {
          statement.c0(2, _tmp);
        }
        if (entity.getAmount() == null) {
          statement.I(3);
        } else {
          statement.c0(3, entity.getAmount());
        }
        if (entity.getCompanyName() == null) {
          statement.I(4);
        } else {
          statement.v(4, entity.getCompanyName());
        }
        if (entity.getCompanyLogo() == null) {
          statement.I(5);
        } else {
          statement.v(5, entity.getCompanyLogo());
        }
        if (entity.getOfferImage() == null) {
          statement.I(6);
        } else {
          statement.v(6, entity.getOfferImage());
        }
        final String _tmp_1 = profitTypeConverter.fromProfitType(entity.getOfferProfitType());
        if (_tmp_1 == null) {
          statement.I(7);
        } else {
          statement.v(7, _tmp_1);
        }
        if (entity.getOfferProfitPercent() == null) {
          statement.I(8);
        } else {
          statement.c0(8, entity.getOfferProfitPercent());
        }
        // Index 9 fills the WHERE clause with the same id as index 1, so a row keeps its id and
        // only that row is touched.
        statement.c0(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new p_2(__db) {
      @Override
      public String d() {
        // Removes every row of saving, whatever its state.
        final String _query = "DELETE FROM saving";
        return _query;
      }
    };
  }

  @Override
  protected List computeStates(final List savings) {
    __db.d();
    __db.e();
    try {
      // Every saving in the list goes through the one insert statement. A failing insert skips the
      // next line and goes straight to the finally block.
      final List<Long> _result = __insertionAdapterOfSaving.j(savings);
      __db.A();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    // The statement is taken before the try and handed back in the finally block, so this happens
    // even when the delete throws.
    final a0.f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.e();
    try {
      _stmt.D();
      __db.A();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  protected void handleUnsynced(final List savings) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfSaving.h(savings);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public Saving getSaving(final long savingId) {
    // Returns null when no row has this id; only the first row is read.
    final String _sql = "SELECT * FROM saving WHERE id = ?";
    final o_2 _statement = o_2.g(_sql, 1);
    _statement.c0(1, savingId);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfTime = b_2.e(_cursor, "time");
      final int _cursorIndexOfAmount = b_2.e(_cursor, "amount");
      final int _cursorIndexOfCompanyName = b_2.e(_cursor, "companyName");
      final int _cursorIndexOfCompanyLogo = b_2.e(_cursor, "companyLogo");
      final int _cursorIndexOfOfferImage = b_2.e(_cursor, "offerImage");
      final int _cursorIndexOfOfferProfitType = b_2.e(_cursor, "offerProfitType");
      final int _cursorIndexOfOfferProfitPercent = b_2.e(_cursor, "offerProfitPercent");
      final Saving _result;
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
        _result = new Saving(_tmpId,_tmpTime,_tmpAmount,_tmpCompanyName,_tmpCompanyLogo,_tmpOfferImage,_tmpOfferProfitType,_tmpOfferProfitPercent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.A();
    }
  }

  @Override
  public void upsertUpdates(final List offerIds) {
    __db.d();
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("DELETE FROM saving WHERE id IN (");
    final int _inputSize = offerIds.size();
    // The loop binds one argument per list element, at indices 1 to size, so the IN list must hold
    // exactly that many placeholders. A null element binds NULL, which matches no row under SQL IN
    // rules.
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final a0.f_2 _stmt = __db.f(_sql);
    int _argIndex = 1;
    for (Long _item : (List<Long>) offerIds) {
      if (_item == null) {
        _stmt.I(_argIndex);
      } else {
        _stmt.c0(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.e();
    try {
      _stmt.D();
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public void upsertCreates(final List createdSavingIds) {
    __db.d();
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("DELETE FROM update_saving WHERE saving_id IN (");
    final int _inputSize = createdSavingIds.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final a0.f_2 _stmt = __db.f(_sql);
    int _argIndex = 1;
    for (Long _item : (List<Long>) createdSavingIds) {
      if (_item == null) {
        _stmt.I(_argIndex);
      } else {
        _stmt.c0(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.e();
    try {
      _stmt.D();
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public List getCreatedSavings() {
    final String _sql = "SELECT companyLogo from saving";
    final o_2 _statement = o_2.g(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
      _statement.A();
    }
  }

  @Override
  public Flowable getSavingsSince(final Date date) {
    // Created savings without a server id are listed with their negated local id
    final String _sql = "SELECT id, time, amount, companyName, companyLogo, offerImage, offerProfitType, offerProfitPercent FROM (  SELECT id, time, amount, companyName, companyLogo, offerImage, offerProfitType,   offerProfitPercent   FROM saving  WHERE time >= ?  UNION  SELECT (-1 * cs.id) AS id, cs.time, cs.amount, c.name AS companyName,   c.logo AS companyLogo, o.image AS offerImage, o.profitType AS offerProfitType,   o.profitPercent AS offerProfitPercent   FROM create_saving cs JOIN offer o ON o.id = cs.offer_id   JOIN company c ON c.id = o.company_id   WHERE time >= ? AND serverId IS NULL) ORDER BY time DESC";
    final o_2 _statement = o_2.g(_sql, 2);
    final Long _tmp = dateConverter.fromDate(date);
    if (_tmp == null) {
      _statement.I(1);
    } else {
      _statement.c0(1, _tmp);
    }
    final Long _tmp_1 = dateConverter.fromDate(date);
    if (_tmp_1 == null) {
      _statement.I(2);
    } else {
      _statement.c0(2, _tmp_1);
    }
    // Keep this table list in step with the tables the query reads.
    return t_2.a(__db, false, new String[]{"saving","create_saving","offer","company"}, new Callable<List<SavingRecord>>() {
      @Override
      public List<SavingRecord> call() {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfTime = b_2.e(_cursor, "time");
          final int _cursorIndexOfAmount = b_2.e(_cursor, "amount");
          final int _cursorIndexOfCompanyName = b_2.e(_cursor, "companyName");
          final int _cursorIndexOfCompanyLogo = b_2.e(_cursor, "companyLogo");
          final int _cursorIndexOfOfferImage = b_2.e(_cursor, "offerImage");
          final int _cursorIndexOfOfferProfitType = b_2.e(_cursor, "offerProfitType");
          final int _cursorIndexOfOfferProfitPercent = b_2.e(_cursor, "offerProfitPercent");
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

      // Every run of call() reuses the statement bound above, so it is touched here only once the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.A();
      }
    });
  }

  @Override
  public List getUpdatedSavings() {
    final String _sql = "SELECT offerImage from saving";
    final o_2 _statement = o_2.g(_sql, 0);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
      _statement.A();
    }
  }

  @Override
  public Flowable getSavingFlowable(final long savingId) {
    // A created saving is also found by its negated local id
    final String _sql = "SELECT id, time, amount, companyName, companyLogo, offerImage, offerProfitType, offerProfitPercent FROM (  SELECT id, time, amount, companyName, companyLogo, offerImage, offerProfitType,   offerProfitPercent   FROM saving  WHERE id = ?  UNION  SELECT (COALESCE(cs.serverId, -1 * cs.id)) AS id, cs.time, cs.amount,   c.name AS companyName, c.logo AS companyLogo, o.image AS offerImage,   o.profitType AS offerProfitType, o.profitPercent AS offerProfitPercent   FROM create_saving cs JOIN offer o ON o.id = cs.offer_id   JOIN company c ON c.id = o.company_id   WHERE (-1 * cs.id) = ?)";
    final o_2 _statement = o_2.g(_sql, 2);
    _statement.c0(1, savingId);
    _statement.c0(2, savingId);
    return t_2.a(__db, false, new String[]{"saving","create_saving","offer","company"}, new Callable<SavingRecord>() {
      @Override
      public SavingRecord call() {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfTime = b_2.e(_cursor, "time");
          final int _cursorIndexOfAmount = b_2.e(_cursor, "amount");
          final int _cursorIndexOfCompanyName = b_2.e(_cursor, "companyName");
          final int _cursorIndexOfCompanyLogo = b_2.e(_cursor, "companyLogo");
          final int _cursorIndexOfOfferImage = b_2.e(_cursor, "offerImage");
          final int _cursorIndexOfOfferProfitType = b_2.e(_cursor, "offerProfitType");
          final int _cursorIndexOfOfferProfitPercent = b_2.e(_cursor, "offerProfitPercent");
          final SavingRecord _result;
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
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.A();
      }
    });
  }

  /**
   * Collections.emptyList is immutable, so callers cannot add to the result.
   */
  public static List empty() {
    return Collections.emptyList();
  }
}
