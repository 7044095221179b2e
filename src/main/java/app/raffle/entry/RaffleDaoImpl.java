/*
 * Stores and reads raffle rows in a Room database for the sync layer. Inserts skip rows whose id
 * is already stored, updates rewrite every column of the row matched by id, and deletes remove the
 * listed ids or the whole table. Each Raffle maps to eight columns, and one DateConverter turns
 * dates into timestamps for binding and back for reading. observeLatestRaffle returns a Flowable
 * that re-runs its query when the raffle table changes, while getImages is a one-shot read of the
 * image column.
 */
package app.raffle.entry;

import converter.DateConverter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import de.miritra.picapica.raffle.Raffle;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write keeps the order assertNotSuspendingTransaction, beginTransaction, the write,
 * setTransactionSuccessful, then endTransaction in finally. The success mark is skipped when the
 * write throws, while endTransaction always runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RaffleDaoImpl extends RaffleDao {
	// Shared by every adapter and query below.
	private final RoomDatabase database;
	// INSERT OR IGNORE leaves a raffle whose id is already stored unchanged, instead of
	// overwriting it or failing.
	private final EntityInsertionAdapter insertAdapter;
	private final EntityDeletionOrUpdateAdapter updateAdapter;
	private final SharedSQLiteStatement deleteAdapter;
	private final DateConverter dateConverter = new DateConverter();

	public RaffleDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new EntityInsertionAdapter(database) {
			@Override
			public String createQuery() {
				return "INSERT OR IGNORE INTO `raffle` (`id`,`title`,`subtitle`,`description`,`image`,`start`,`end`,`winners`) VALUES (?,?,?,?,?,?,?,?)";
			}
			@Override
			public void bind(SupportSQLiteStatement inStmt, Object inEntity) {
				final Raffle entity =  (Raffle) inEntity;
				inStmt.bindLong(1, entity.getId());
				if (entity.getTitle() == null) {
					inStmt.bindNull(2);
				} else {
					inStmt.bindString(2, entity.getTitle());
				}
				if (entity.getSubtitle() == null) {
					inStmt.bindNull(3);
				} else {
					inStmt.bindString(3, entity.getSubtitle());
				}
				if (entity.getDescription() == null) {
					inStmt.bindNull(4);
				} else {
					inStmt.bindString(4, entity.getDescription());
				}
				if (entity.getImage() == null) {
					inStmt.bindNull(5);
				} else {
					inStmt.bindString(5, entity.getImage());
				}
				// Dates pass through the converter as Long, so a null Date gives a null timestamp
				// and a NULL column.
				final Long _tmp = dateConverter.toTimestamp(entity.getStart());
				if (_tmp == null) {
					inStmt.bindNull(6);
				} else {
					inStmt.bindLong(6, _tmp);
				}
				final Long _tmp_1 = dateConverter.toTimestamp(entity.getEnd());
				if (_tmp_1 == null) {
					inStmt.bindNull(7);
				} else {
					inStmt.bindLong(7, _tmp_1);
				}
				if (entity.getWinners() == null) {
					inStmt.bindNull(8);
				} else {
					inStmt.bindString(8, entity.getWinners());
				}
			}
		};
		// UPDATE OR ABORT keyed on id; an entity whose id has no row changes nothing.
		this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `raffle` SET `id` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`image` = ?,`start` = ?,`end` = ?,`winners` = ? WHERE `id` = ?";
			}
			@Override
			public void bind(SupportSQLiteStatement inStmt, Object inEntity) {
				final Raffle entity =  (Raffle) inEntity;
				inStmt.bindLong(1, entity.getId());
				if (entity.getTitle() == null) {
					inStmt.bindNull(2);
				} else {
					inStmt.bindString(2, entity.getTitle());
				}
				if (entity.getSubtitle() == null) {
					inStmt.bindNull(3);
				} else {
					inStmt.bindString(3, entity.getSubtitle());
				}
				if (entity.getDescription() == null) {
					inStmt.bindNull(4);
				} else {
					inStmt.bindString(4, entity.getDescription());
				}
				if (entity.getImage() == null) {
					inStmt.bindNull(5);
				} else {
					inStmt.bindString(5, entity.getImage());
				}
				final Long _tmp = dateConverter.toTimestamp(entity.getStart());
				if (_tmp == null) {
					inStmt.bindNull(6);
				} else {
					inStmt.bindLong(6, _tmp);
				}
				final Long _tmp_1 = dateConverter.toTimestamp(entity.getEnd());
				if (_tmp_1 == null) {
					inStmt.bindNull(7);
				} else {
					inStmt.bindLong(7, _tmp_1);
				}
				if (entity.getWinners() == null) {
					inStmt.bindNull(8);
				} else {
					inStmt.bindString(8, entity.getWinners());
				}
				// The ninth placeholder is the WHERE id, and it equals the SET id, so the key of a
				// row never changes.
				inStmt.bindLong(9, entity.getId());
			}
		};
		// Shared statement reused by clear, acquired and released around each use.
		this.deleteAdapter = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM raffle";
				return _query;
			}
		};
	}

	// Inserts all entities in one transaction and returns their row ids in input order; Android's
	// SQLite insert reports -1 for a row skipped by OR IGNORE.
	@Override
	protected List computeStates(final List entities) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			final List _result =  insertAdapter.insertAndReturnIdsList(entities);
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
		}
	}

	// Applies the update to each entity inside one transaction, so all updates commit together or,
	// on an exception, none do.
	@Override
	protected void handleUnsynced(final List entities) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			updateAdapter.handleMultiple(entities);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void deleteByIds(final List ids) {
		this.database.assertNotSuspendingTransaction();
		// One placeholder is appended per id. Example: three ids give DELETE FROM raffle WHERE id
		// IN (?,?,?), bound at indexes 1 to 3 in list order.
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("DELETE FROM raffle WHERE id IN (");
		StringUtil.appendPlaceholders(_stringBuilder, ids.size());
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		// Compiled before the transaction opens; only the execution runs inside it.
		final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
		int _argIndex = 1;
		for (Long _item : (List<Long>) ids) {
			// A null id binds NULL, which matches no row in an IN list.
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

	@Override
	public void clear() {
		this.database.assertNotSuspendingTransaction();
		// Acquired outside the try and released in finally after endTransaction, so it is returned
		// even when the delete throws.
		final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			deleteAdapter.release(_stmt);
		}
	}

	// The query keeps the newest raffle whose start is at or before now. With starts on days 1, 5
	// and 10 and now on day 7, it yields the day-5 raffle. now is bound once when the Flowable is
	// built, so re-runs after table changes keep comparing against that same instant.
	@Override
	public Flowable observeLatestRaffle(final Date now) {
		final String _sql = "SELECT * FROM raffle WHERE start <= ? ORDER BY start DESC LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		final Long _tmp = dateConverter.toTimestamp(now);
		if (_tmp == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindLong(1, _tmp);
		}
		// RxRoom re-runs the callable whenever the raffle table is invalidated; false marks the
		// query as not run inside a transaction.
		return RxRoom.createFlowable(database, false, new String[]{"raffle"}, new Callable<List<Raffle>>() {
			@Override
			public List<Raffle> call() throws Exception {
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
					final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
					final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
					final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
					final int _cursorIndexOfWinners = CursorUtil.getColumnIndexOrThrow(_cursor, "winners");
					// LIMIT 1 keeps this list at zero or one element.
					final List<Raffle> _result = new ArrayList<Raffle>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final Raffle _item;
						final long _tmpId;
						// id is a primitive long column, so it is read without a NULL check, while
						// the other columns map NULL to null.
						_tmpId = _cursor.getLong(_cursorIndexOfId);
						final String _tmpTitle;
						if (_cursor.isNull(_cursorIndexOfTitle)) {
							_tmpTitle = null;
						} else {
							_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						}
						final String _tmpSubtitle;
						if (_cursor.isNull(_cursorIndexOfSubtitle)) {
							_tmpSubtitle = null;
						} else {
							_tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
						}
						final String _tmpDescription;
						if (_cursor.isNull(_cursorIndexOfDescription)) {
							_tmpDescription = null;
						} else {
							_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
						}
						final String _tmpImage;
						if (_cursor.isNull(_cursorIndexOfImage)) {
							_tmpImage = null;
						} else {
							_tmpImage = _cursor.getString(_cursorIndexOfImage);
						}
						final Long _tmp_1;
						if (_cursor.isNull(_cursorIndexOfStart)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getLong(_cursorIndexOfStart);
						}
						final Date _tmpStart;
						_tmpStart = dateConverter.toDate(_tmp_1);
						final Long _tmp_2;
						if (_cursor.isNull(_cursorIndexOfEnd)) {
							_tmp_2 = null;
						} else {
							_tmp_2 = _cursor.getLong(_cursorIndexOfEnd);
						}
						final Date _tmpEnd;
						_tmpEnd = dateConverter.toDate(_tmp_2);
						final String _tmpWinners;
						if (_cursor.isNull(_cursorIndexOfWinners)) {
							_tmpWinners = null;
						} else {
							_tmpWinners = _cursor.getString(_cursorIndexOfWinners);
						}
						_item = new Raffle(_tmpId,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpImage,_tmpStart,_tmpEnd,_tmpWinners);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// The statement is kept for re-runs and released only when this callable is
			// finalized.
			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	// Returns the shared, immutable empty list from Collections.
	public static List emptyRaffles() {
		return Collections.emptyList();
	}

	@Override
	public List getImages() {
		// Only one column is selected, so index 0 is read directly; NULL images become null
		// entries, one entry per row.
		final String _sql = "SELECT image FROM raffle";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
			// Released right after the single read, unlike the observable query, which keeps its
			// statement for re-runs.
			_statement.release();
		}
	}
}
