package app.raffle.entry;

import data.DateConverter;

import W.j_2;
import W.k_2;
import W.o_2;
import W.p_2;

import Y.b_2;
import Y.c_2;

import a0.f_2;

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
 * Every write keeps the order d, e, the write, A, then i in finally. A is skipped when the write
 * throws, while i always runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RaffleDaoImpl extends RaffleDao {
	private final RoomDatabase database;
	private final k_2 insertAdapter;
	private final j_2 updateAdapter;
	private final p_2 deleteAdapter;
	private final DateConverter dateConverter = new DateConverter();

	public RaffleDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new k_2(database) {
			@Override
			public String d() {
				// A row that conflicts with an existing key is skipped, not replaced. Changes go
				// through updateAll.
				return "INSERT OR IGNORE INTO `raffle` (`id`,`title`,`subtitle`,`description`,`image`,`start`,`end`,`winners`) VALUES (?,?,?,?,?,?,?,?)";
			}
			@Override
			public void g(f_2 inStmt, Object inEntity) {
				final Raffle entity =  (Raffle) inEntity;
				// Indexes 1 to 8 follow the column list order. Reordering the columns means moving
				// these indexes too.
				inStmt.c0(1, entity.getId());
				if (entity.getTitle() == null) {
					inStmt.I(2);
				} else {
					inStmt.v(2, entity.getTitle());
				}
				if (entity.getSubtitle() == null) {
					inStmt.I(3);
				} else {
					inStmt.v(3, entity.getSubtitle());
				}
				if (entity.getDescription() == null) {
					inStmt.I(4);
				} else {
					inStmt.v(4, entity.getDescription());
				}
				if (entity.getImage() == null) {
					inStmt.I(5);
				} else {
					inStmt.v(5, entity.getImage());
				}
				// Dates are written as converted timestamps. A null result takes the same path as
				// a null text column.
				final Long _tmp = dateConverter.toTimestamp(entity.getStart());
				if (_tmp == null) {
					inStmt.I(6);
				} else {
					inStmt.c0(6, _tmp);
				}
				final Long _tmp_1 = dateConverter.toTimestamp(entity.getEnd());
				if (_tmp_1 == null) {
					inStmt.I(7);
				} else {
					inStmt.c0(7, _tmp_1);
				}
				if (entity.getWinners() == null) {
					inStmt.I(8);
				} else {
					inStmt.v(8, entity.getWinners());
				}
			}
		};
		this.updateAdapter = new j_2(database) {
			@Override
			public String d() {
				// The id is bound twice: index 1 sets it and index 9 selects the row. Both are the
				// same value, so the key never changes.
				return "UPDATE OR ABORT `raffle` SET `id` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`image` = ?,`start` = ?,`end` = ?,`winners` = ? WHERE `id` = ?";
			}
			@Override
			public void g(f_2 inStmt, Object inEntity) {
				final Raffle entity =  (Raffle) inEntity;
				inStmt.c0(1, entity.getId());
				if (entity.getTitle() == null) {
					inStmt.I(2);
				} else {
					inStmt.v(2, entity.getTitle());
				}
				if (entity.getSubtitle() == null) {
					inStmt.I(3);
				} else {
					inStmt.v(3, entity.getSubtitle());
				}
				if (entity.getDescription() == null) {
					inStmt.I(4);
				} else {
					inStmt.v(4, entity.getDescription());
				}
				if (entity.getImage() == null) {
					inStmt.I(5);
				} else {
					inStmt.v(5, entity.getImage());
				}
				final Long _tmp = dateConverter.toTimestamp(entity.getStart());
				if (_tmp == null) {
					inStmt.I(6);
				} else {
					inStmt.c0(6, _tmp);
				}
				final Long _tmp_1 = dateConverter.toTimestamp(entity.getEnd());
				if (_tmp_1 == null) {
					inStmt.I(7);
				} else {
					inStmt.c0(7, _tmp_1);
				}
				if (entity.getWinners() == null) {
					inStmt.I(8);
				} else {
					inStmt.v(8, entity.getWinners());
				}
				inStmt.c0(9, entity.getId());
			}
		};
		this.deleteAdapter = new p_2(database) {
			@Override
			public String d() {
				final String _query = "DELETE FROM raffle";
				return _query;
			}
		};
	}

	@Override
	protected List insertAll(final List entities) {
		this.database.d();
		this.database.e();
		try {
			final List _result =  insertAdapter.j(entities);
			this.database.A();
			return _result;
		} finally {
			this.database.i();
		}
	}

	@Override
	protected void updateAll(final List entities) {
		this.database.d();
		this.database.e();
		try {
			updateAdapter.h(entities);
			this.database.A();
		} finally {
			this.database.i();
		}
	}

	@Override
	public void deleteByIds(final List ids) {
		this.database.d();
		final StringBuilder _stringBuilder = Y.f_2.b();
		_stringBuilder.append("DELETE FROM raffle WHERE id IN (");
		// The loop below binds one argument per id, in list order, starting at 1. The SQL text is
		// built for ids.size() arguments.
		Y.f_2.a(_stringBuilder, ids.size());
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final f_2 _stmt = this.database.f(_sql);
		int _argIndex = 1;
		for (Long _item : (List<Long>) ids) {
			if (_item == null) {
				_stmt.I(_argIndex);
			} else {
				_stmt.c0(_argIndex, _item);
			}
			_argIndex++;
		}
		this.database.e();
		try {
			_stmt.D();
			this.database.A();
		} finally {
			this.database.i();
		}
	}

	@Override
	public void clear() {
		this.database.d();
		final f_2 _stmt = deleteAdapter.a();
		this.database.e();
		try {
			_stmt.D();
			this.database.A();
		} finally {
			this.database.i();
			// Runs even when the delete throws, so the statement always goes back to
			// deleteAdapter.
			deleteAdapter.f(_stmt);
		}
	}

	@Override
	public Flowable observeLatestRaffle(final Date now) {
		// Picks the most recently started raffle whether or not it has ended. Rows with a later or
		// NULL start never match.
		final String _sql = "SELECT * FROM raffle WHERE start <= ? ORDER BY start DESC LIMIT 1";
		final o_2 _statement = o_2.g(_sql, 1);
		final Long _tmp = dateConverter.toTimestamp(now);
		if (_tmp == null) {
			_statement.I(1);
		} else {
			_statement.c0(1, _tmp);
		}
		// Re-runs the query whenever the raffle table changes, using the same bound time.
		return RxRoom.createFlowable(database, false, new String[]{"raffle"}, new Callable<List<Raffle>>() {
			@Override
			public List<Raffle> call() throws Exception {
				final Cursor _cursor = c_2.b(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = b_2.e(_cursor, "id");
					final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
					final int _cursorIndexOfSubtitle = b_2.e(_cursor, "subtitle");
					final int _cursorIndexOfDescription = b_2.e(_cursor, "description");
					final int _cursorIndexOfImage = b_2.e(_cursor, "image");
					final int _cursorIndexOfStart = b_2.e(_cursor, "start");
					final int _cursorIndexOfEnd = b_2.e(_cursor, "end");
					final int _cursorIndexOfWinners = b_2.e(_cursor, "winners");
					// LIMIT 1 keeps this list at zero or one element.
					final List<Raffle> _result = new ArrayList<Raffle>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final Raffle _item;
						final long _tmpId;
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

			// The statement is kept for re-runs and passed to A() only when this callable is
			// finalized.
			@Override
			protected void finalize() {
				_statement.A();
			}
		});
	}

	public static List emptyRaffles() {
		return Collections.emptyList();
	}

	@Override
	public List getImages() {
		// Returns one entry per row and keeps null images.
		final String _sql = "SELECT image FROM raffle";
		final o_2 _statement = o_2.g(_sql, 0);
		this.database.d();
		final Cursor _cursor = c_2.b(database, _statement, false, null);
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
}
