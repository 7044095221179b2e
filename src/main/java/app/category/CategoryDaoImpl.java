package app.category;

import W.j_2;
import W.k_2;
import W.o_2;
import W.p_2;

import Y.b_2;
import Y.c_2;
import Y.f_2;

import androidx.room.r_2;

import de.miritra.picapica.offer.category.Category;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import android.database.Cursor;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl extends CategoryDao {
  private final r_2 __db;

  private final k_2<Category> __insertAdapterOfCategory;

  private final j_2<Category> __updateAdapterOfCategory;

  private final p_2 __preparedStmtOfClear;

  public CategoryDaoImpl(final r_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfCategory = new k_2<Category>(__db) {
      @Override
      public String d() {
        // Rows whose id already exists are skipped and left unchanged.
        return "INSERT OR IGNORE INTO `category` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void g(final a0.f_2 statement, final Category entity) {
        statement.c0(1, entity.getId());
        // A null name is bound as SQL NULL.
        if (entity.getName() == null) {
          statement.I(2);
        } else {
          statement.v(2, entity.getName());
        }
      }
    };
    this.__updateAdapterOfCategory = new j_2<Category>(__db) {
      @Override
      public String d() {
        // The id is bound twice: slot 1 rewrites it, slot 3 selects the row.
        return "UPDATE OR ABORT `category` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final a0.f_2 statement, final Category entity) {
        statement.c0(1, entity.getId());
        if (entity.getName() == null) {
          statement.I(2);
        } else {
          statement.v(2, entity.getName());
        }
        statement.c0(3, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new p_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
  }

  // One placeholder per id; argument indexes start at 1. A null id is bound as NULL, and id IN
  // (NULL) matches no row.
  @Override
  public void deleteByIds(final List off_ids) {
    __db.d();
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("DELETE FROM category WHERE id IN (");
    final int _inputSize = off_ids.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final a0.f_2 _stmt = __db.f(_sql);
    int _argIndex = 1;
    for (Long _item : (List<Long>) off_ids) {
      if (_item == null) {
        _stmt.I(_argIndex);
      } else {
        _stmt.c0(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled before the transaction starts. The closing call sits in finally so
    // it runs even when D throws, in which case A is skipped.
    __db.e();
    try {
      _stmt.D();
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  protected List computeStates(final List categories) {
    __db.d();
    __db.e();
    try {
      final List<Long> _result = __insertAdapterOfCategory.j(categories);
      __db.A();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    final a0.f_2 _stmt = __preparedStmtOfClear.a();
    __db.e();
    try {
      _stmt.D();
      __db.A();
    } finally {
      __db.i();
      // The statement goes back to __preparedStmtOfClear after i, whether or not the delete
      // succeeded.
      __preparedStmtOfClear.f(_stmt);
    }
  }

  @Override
  protected void handleUnsynced(final List data) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfCategory.h(data);
      __db.A();
    } finally {
      __db.i();
    }
  }

  @Override
  public Maybe<Category> findById(final long _id) {
    final String _sql = "SELECT * FROM category WHERE id = ?";
    final o_2 _statement = o_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.c0(_argIndex, _id);
    // Binding happens now, but the query runs on each subscription, so every subscriber reads the
    // current table.
    return Maybe.fromCallable(new Callable<Category>() {
      @Override
      public Category call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfName = b_2.e(_cursor, "name");
          final Category _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            // The name column may be NULL and is passed on to Category as null.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result = new Category(_tmpId,_tmpName);
          } else {
            // Returning null here makes Maybe.fromCallable complete empty instead of emitting.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage-collected, which keeps it
      // usable for repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.A();
      }
    });
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
