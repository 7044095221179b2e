/*
 * Implements the offer data-access operations on a Room database. It covers batch inserts and
 * updates of Offer rows, bulk deletes keyed by lists of offer ids, two blocking lookups, and
 * reactive queries that join offers with companies, locations, categories, favorites, redeemed
 * coupons and order positions. Writes go through two entity adapters and one pooled DELETE
 * statement, all built once in the constructor. Every write runs in its own transaction, which is
 * marked successful only after the statement finishes, so an exception rolls it back. Most
 * reactive queries bind their arguments once into a pooled query object; RxRoom then re-runs the
 * mapping callable whenever a listed table changes, turning cursor rows into CategoryRecord,
 * OfferData, PositionedOffer or Offer values. Dates cross the database boundary as Long timestamps
 * through one DateConverter, and booleans cross it as 1 or 0.
 */
package de.miritra.picapica.offer;

import app.category.CategoryRecord;

import converter.DateConverter;

import app.offer.OfferData;
import app.offer.PositionedOffer;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete OfferDao whose only state is the database handle, two converters, two entity adapters
 * and one pooled statement, all assigned once. Every method reads or writes through the same __db,
 * so all writes here and all Flowables share one change-notification source.
 */
public final class OfferDao2 extends OfferDao {

    /**
     * Database behind every statement, transaction and cursor in this class. Its invalidation
     * tracker also tells the Flowable queries when a watched table has changed so they run again.
     */
    private final RoomDatabase __db;
    /**
     * Binds an Offer into the 18-column INSERT OR IGNORE statement. computeStates is its only user
     * in this class, and it always calls it inside a transaction.
     */
    private final EntityInsertionAdapter<Offer> __insertionAdapterOfOffer;
    /**
     * Converts Date values to and from Long timestamps for availabilityStart, availabilityEnd and
     * newUntil. Every Date argument passes through it before it is bound, and every stored
     * timestamp passes through it when read back.
     */
    private final DateConverter __dateConverter = new DateConverter();
    /**
     * Maps Offer.ProfitType to the text stored in the profitType column and back. Both adapters
     * use it on write, and findOffer uses it on read, so any change to its mapping must keep both
     * directions matched.
     */
    private final ProfitTypeConverter __profitTypeConverter = new ProfitTypeConverter();
    /**
     * Binds an Offer into an UPDATE that rewrites every column of the row whose id matches.
     * handleUnsynced is its only user here.
     */
    private final EntityDeletionOrUpdateAdapter<Offer> __updateAdapterOfOffer;
    /**
     * Pooled DELETE FROM offer statement. clear acquires it and must release it afterwards, or the
     * next acquire has to compile a fresh copy instead of reusing this one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the adapters and the pooled statement; no SQL reaches the database here. Each
     * piece compiles its SQL text on first use, when a write method acquires it.
     */
    public OfferDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOffer = new EntityInsertionAdapter<Offer>(__db) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that would break a uniqueness or key constraint is skipped
                // without error instead of failing the whole batch. The stored row keeps its old
                // values, so this insert never overwrites existing data.
                return "INSERT OR IGNORE INTO `offer` (`id`,`company_id`,`image`,`description`,`profitType`,`profitAmount`,`profitPercent`,`tags`,`category_id`,`coupon`,`availabilityStart`,`availabilityEnd`,`newUntil`,`onlineOfferWebsite`,`onlineOfferTelephone`,`onlineOfferInfotext`,`onlineOfferSaving`,`onlineOfferWebview`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Offer value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCompanyId());
                if (value.getImage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }
                // The profit type goes through the converter first. A null result is stored as
                // NULL, not as a text value, and findOffer reads NULL back as null before handing
                // it to the converter.
                final String _tmp = __profitTypeConverter.fromProfitType(value.getProfitType());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                // Amount and percent are boxed, so a missing value is stored as NULL rather than
                // 0. This keeps "no value" apart from a real zero when findOffer reads the row
                // back.
                if (value.getProfitAmount() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getProfitAmount());
                }
                if (value.getProfitPercent() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getProfitPercent());
                }
                if (value.getTags() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTags());
                }
                stmt.bindLong(9, value.getCategoryId());
                // Booleans are stored as 1 or 0. Every read path in this class turns any non-zero
                // integer back into true.
                final int _tmp_1 = value.isCoupon() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                // Dates are stored as Long timestamps. A null from the converter becomes NULL,
                // which the availability filters in the queries below treat as an open start or
                // open end.
                final Long _tmp_2 = __dateConverter.dateToTimestamp(value.getAvailabilityStart());
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_2);
                }
                final Long _tmp_3 = __dateConverter.dateToTimestamp(value.getAvailabilityEnd());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_3);
                }
                // A NULL newUntil never passes the newUntil >= ? test in observeActiveOffers, so
                // an offer stored with no newUntil is never counted there.
                final Long _tmp_4 = __dateConverter.dateToTimestamp(value.getNewUntil());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_4);
                }
                if (value.getOnlineOfferWebsite() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOnlineOfferWebsite());
                }
                if (value.getOnlineOfferTelephone() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getOnlineOfferTelephone());
                }
                if (value.getOnlineOfferInfotext() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getOnlineOfferInfotext());
                }
                // onlineOfferSaving is written as 1 or 0 like the other flags. Only findOffer
                // reads it back; the joined projections below never select it.
                final int _tmp_5 = value.isOnlineOfferSaving() ? 1 : 0;
                stmt.bindLong(17, _tmp_5);
                final int _tmp_6 = value.isOnlineOfferWebview() ? 1 : 0;
                stmt.bindLong(18, _tmp_6);
            }
        };
        this.__updateAdapterOfOffer = new EntityDeletionOrUpdateAdapter<Offer>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is rewritten, and the target row is found through
                // placeholder 19. With OR ABORT, a constraint violation throws; handleUnsynced
                // wraps the batch in a transaction, so the exception rolls back the whole batch.
                // An Offer whose id matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `offer` SET `id` = ?,`company_id` = ?,`image` = ?,`description` = ?,`profitType` = ?,`profitAmount` = ?,`profitPercent` = ?,`tags` = ?,`category_id` = ?,`coupon` = ?,`availabilityStart` = ?,`availabilityEnd` = ?,`newUntil` = ?,`onlineOfferWebsite` = ?,`onlineOfferTelephone` = ?,`onlineOfferInfotext` = ?,`onlineOfferSaving` = ?,`onlineOfferWebview` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Offer value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCompanyId());
                if (value.getImage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }
                final String _tmp = __profitTypeConverter.fromProfitType(value.getProfitType());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getProfitAmount() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getProfitAmount());
                }
                if (value.getProfitPercent() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getProfitPercent());
                }
                if (value.getTags() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTags());
                }
                stmt.bindLong(9, value.getCategoryId());
                final int _tmp_1 = value.isCoupon() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final Long _tmp_2 = __dateConverter.dateToTimestamp(value.getAvailabilityStart());
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_2);
                }
                final Long _tmp_3 = __dateConverter.dateToTimestamp(value.getAvailabilityEnd());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_3);
                }
                final Long _tmp_4 = __dateConverter.dateToTimestamp(value.getNewUntil());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_4);
                }
                if (value.getOnlineOfferWebsite() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOnlineOfferWebsite());
                }
                if (value.getOnlineOfferTelephone() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getOnlineOfferTelephone());
                }
                if (value.getOnlineOfferInfotext() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getOnlineOfferInfotext());
                }
                final int _tmp_5 = value.isOnlineOfferSaving() ? 1 : 0;
                stmt.bindLong(17, _tmp_5);
                final int _tmp_6 = value.isOnlineOfferWebview() ? 1 : 0;
                stmt.bindLong(18, _tmp_6);
                // Placeholder 19 is the key in WHERE `id` = ?. It must stay last, because the SET
                // list takes positions 1 to 18.
                stmt.bindLong(19, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The statement has no WHERE clause, so a single execution empties the whole offer
                // table.
                final String _query = "DELETE FROM offer";
                return _query;
            }
        };
    }

    /**
     * Reports that no converters need to be supplied from outside; both converters are created
     * directly as fields of this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    protected List<Long> computeStates(final List<Offer> offers) {
        // Fails fast if this blocking call is made while a suspending transaction is open, instead
        // of running the statements outside that transaction.
        __db.assertNotSuspendingTransaction();
        // All inserts share one transaction, so either every non-ignored row lands or, after an
        // exception, none does.
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfOffer.insertAndReturnIdsList(offers);
            // Marking success before returning is what makes endTransaction commit. If the insert
            // throws, this line is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and on failure alike, so an exception never leaves the transaction
            // open.
            __db.endTransaction();
        }
    }

    @Override
    protected void handleUnsynced(final List<Offer> offers) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfOffer.handleMultiple(offers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends,
        // in the finally block. This returns it to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flowable<Integer> observeActiveOffers(final Date date) {
        final String _sql = "SELECT COUNT(o.id) FROM offer o WHERE (o.availabilityStart IS NULL OR o.availabilityStart <= ?) AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= ?) AND o.newUntil >= ?";
        // Three placeholders, all bound to the same timestamp. This query object lives as long as
        // the Flowable's callable and is released in finalize, not after a single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The same date is converted once per placeholder. If the conversion yields null, the
        // newUntil >= NULL test is never true, so the emitted count is 0 whatever the availability
        // bounds are.
        final Long _tmp = __dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(date);
        if (_tmp_1 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp_1);
        }
        final Long _tmp_2 = __dateConverter.dateToTimestamp(date);
        if (_tmp_2 == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindLong(3, _tmp_2);
        }
        // false means each run is not wrapped in a transaction. The table array decides which
        // writes trigger a re-run, so a query that starts reading another table must list it here
        // or changes to that table will not emit a new count.
        return RxRoom.createFlowable(__db, false, new String[]{"offer"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Each run opens a new cursor over the bound statement without copying it into
                // memory, so it is read while open and closed in the finally block before the next
                // run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT always returns exactly one row with a non-NULL integer, so the first
                    // branch is the one taken and the emitted value is 0 or more.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query when the callable is garbage-collected rather than after
            // each run, because every re-run of the Flowable executes the same bound statement
            // again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    void insertOffers(final List<Long> linkedOfferIds) {
        __db.assertNotSuspendingTransaction();
        // Only placeholders go into the SQL text; the ids reach SQLite as bound parameters, never
        // as literal text.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM change_favorite WHERE offer_id IN (");
        final int _inputSize = linkedOfferIds.size();
        // Appends one placeholder per list element, so the statement text and its parameter count
        // always match the list size. An empty list appends none and produces IN ().
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call rather than pooled, because the SQL text changes with the list
        // size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Parameters are 1-based and follow list order. A null element is bound as NULL, which
        // equals nothing in SQL, so it deletes no row. A duplicate id only adds a redundant
        // placeholder.
        for (Long _item : linkedOfferIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // All parameters are bound before the transaction opens; only the execution runs inside
        // it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void insertOfferOrders(final List<Long> linkedOfferIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The table name is part of the fixed prefix; only the ids are variable and they are
        // bound, so the statement text differs between calls only in the number of placeholders.
        _stringBuilder.append("DELETE FROM create_saving WHERE offer_id IN (");
        final int _inputSize = linkedOfferIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : linkedOfferIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void insertCoupons(final List<Long> linkedOfferIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM favorite WHERE offer_id IN (");
        final int _inputSize = linkedOfferIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : linkedOfferIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMissingOffers(final List<Long> offerIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM offer WHERE id IN (");
        final int _inputSize = offerIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : offerIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<CategoryRecord>> observeAllOffers(final Date date) {
        // redeemed and favorite are computed as 1 or 0 with EXISTS subqueries, so several matching
        // rows still give one flag rather than extra result rows. Sorting is by company name, then
        // coupons before non-coupons, then order position, then offer id, which fixes the order
        // completely when each offer has one position and one location.
        final String _sql = "SELECT o.id, o.description, o.image, o.onlineOfferWebsite, o.onlineOfferTelephone, o.onlineOfferInfotext, o.onlineOfferWebview, o.coupon, (CASE WHEN EXISTS (SELECT rc.offer_id FROM redeemed_coupon rc WHERE rc.offer_id = o.id) THEN 1 ELSE 0 END) AS redeemed, (CASE WHEN EXISTS (SELECT f.offer_id FROM favorite f WHERE f.offer_id = o.id) THEN 1 ELSE 0 END) AS favorite, o.newUntil, c.name as companyName, c.logo AS companyLogo, c.website AS companyWebsite, cl.street AS locationStreet, cl.postalCode AS locationPostalCode, cl.city AS locationCity, cl.telephone AS locationTelephone, ca.id AS categoryId, ca.name AS categoryName FROM offer o JOIN offer_order oo ON oo.offer_id = o.id JOIN company c ON c.id = o.company_id LEFT JOIN company_location cl ON cl.company_id = c.id JOIN category ca ON ca.id = o.category_id WHERE (o.availabilityStart IS NULL OR o.availabilityStart <= ?) AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= ?) ORDER BY c.name ASC, o.coupon DESC, oo.position ASC, o.id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Both placeholders take the same timestamp. Both comparisons are inclusive, so an offer
        // starting and ending exactly at date T is included, and a NULL bound never excludes a
        // row.
        final Long _tmp = __dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(date);
        if (_tmp_1 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp_1);
        }
        // Lists every table the SELECT reads, the two EXISTS subqueries included. A write to any
        // of them, even one that only toggles a favorite, re-runs the whole query.
        return RxRoom.createFlowable(__db, false, new String[]{
                "redeemed_coupon",
                "favorite",
                "offer",
                "offer_order",
                "company",
                "company_location",
                "category"
        }, new Callable<List<CategoryRecord>>() {
            @Override
            public List<CategoryRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The OrThrow lookups fail on the first run if the SELECT loses an alias,
                    // because the record constructor needs every column. Indexes are resolved once
                    // per run, not once per row.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfOnlineOfferWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebsite");
                    final int _cursorIndexOfOnlineOfferTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferTelephone");
                    final int _cursorIndexOfOnlineOfferInfotext = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferInfotext");
                    final int _cursorIndexOfOnlineOfferWebview = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebview");
                    final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
                    final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfNewUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "newUntil");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
                    final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
                    final int _cursorIndexOfCompanyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "companyWebsite");
                    final int _cursorIndexOfLocationStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "locationStreet");
                    final int _cursorIndexOfLocationPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPostalCode");
                    final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCity");
                    final int _cursorIndexOfLocationTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTelephone");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    // The list is presized to the row count. The cursor starts before the first
                    // row, so moveToNext visits each row exactly once and an empty result gives an
                    // empty list.
                    final List<CategoryRecord> _result = new ArrayList<CategoryRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CategoryRecord _item;
                        final long _tmpId;
                        // id and categoryId are read as plain longs without NULL checks; both come
                        // from columns that matched an inner join condition, so they are present
                        // on every row.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
                        final String _tmpOnlineOfferWebsite;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferWebsite)) {
                            _tmpOnlineOfferWebsite = null;
                        } else {
                            _tmpOnlineOfferWebsite = _cursor.getString(_cursorIndexOfOnlineOfferWebsite);
                        }
                        final String _tmpOnlineOfferTelephone;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferTelephone)) {
                            _tmpOnlineOfferTelephone = null;
                        } else {
                            _tmpOnlineOfferTelephone = _cursor.getString(_cursorIndexOfOnlineOfferTelephone);
                        }
                        final String _tmpOnlineOfferInfotext;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferInfotext)) {
                            _tmpOnlineOfferInfotext = null;
                        } else {
                            _tmpOnlineOfferInfotext = _cursor.getString(_cursorIndexOfOnlineOfferInfotext);
                        }
                        final boolean _tmpOnlineOfferWebview;
                        final int _tmp_1;
                        // The four flags come back as integers; any non-zero value becomes true.
                        // redeemed and favorite are always 0 or 1 because of their CASE
                        // expressions.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineOfferWebview);
                        _tmpOnlineOfferWebview = _tmp_1 != 0;
                        final boolean _tmpCoupon;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfCoupon);
                        _tmpCoupon = _tmp_2 != 0;
                        final boolean _tmpRedeemed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRedeemed);
                        _tmpRedeemed = _tmp_3 != 0;
                        final boolean _tmpFavorite;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
                        _tmpFavorite = _tmp_4 != 0;
                        final Date _tmpNewUntil;
                        final Long _tmp_5;
                        // newUntil may be NULL. In that case the converter receives null, not a
                        // number, so a missing date is never read as a timestamp.
                        if (_cursor.isNull(_cursorIndexOfNewUntil)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfNewUntil);
                        }
                        _tmpNewUntil = __dateConverter.dateFromTimestamp(_tmp_5);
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
                        final String _tmpCompanyWebsite;
                        if (_cursor.isNull(_cursorIndexOfCompanyWebsite)) {
                            _tmpCompanyWebsite = null;
                        } else {
                            _tmpCompanyWebsite = _cursor.getString(_cursorIndexOfCompanyWebsite);
                        }
                        final String _tmpLocationStreet;
                        if (_cursor.isNull(_cursorIndexOfLocationStreet)) {
                            _tmpLocationStreet = null;
                        } else {
                            _tmpLocationStreet = _cursor.getString(_cursorIndexOfLocationStreet);
                        }
                        final String _tmpLocationPostalCode;
                        if (_cursor.isNull(_cursorIndexOfLocationPostalCode)) {
                            _tmpLocationPostalCode = null;
                        } else {
                            _tmpLocationPostalCode = _cursor.getString(_cursorIndexOfLocationPostalCode);
                        }
                        final String _tmpLocationCity;
                        if (_cursor.isNull(_cursorIndexOfLocationCity)) {
                            _tmpLocationCity = null;
                        } else {
                            _tmpLocationCity = _cursor.getString(_cursorIndexOfLocationCity);
                        }
                        final String _tmpLocationTelephone;
                        if (_cursor.isNull(_cursorIndexOfLocationTelephone)) {
                            _tmpLocationTelephone = null;
                        } else {
                            _tmpLocationTelephone = _cursor.getString(_cursorIndexOfLocationTelephone);
                        }
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        final String _tmpCategoryName;
                        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                            _tmpCategoryName = null;
                        } else {
                            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        }
                        // The argument order must match the CategoryRecord constructor. Many
                        // neighbouring arguments are Strings, so a swap would still compile and
                        // would silently mix fields.
                        _item = new CategoryRecord(_tmpId, _tmpDescription, _tmpImage, _tmpOnlineOfferWebsite, _tmpOnlineOfferTelephone, _tmpOnlineOfferInfotext, _tmpOnlineOfferWebview, _tmpCoupon, _tmpRedeemed, _tmpFavorite, _tmpNewUntil, _tmpCompanyName, _tmpCompanyLogo, _tmpCompanyWebsite, _tmpLocationStreet, _tmpLocationPostalCode, _tmpLocationCity, _tmpLocationTelephone, _tmpCategoryId, _tmpCategoryName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<CategoryRecord>> observeOffersByQuery(final SupportSQLiteQuery offerFilter) {
        return RxRoom.createFlowable(__db, false, new String[]{
                "offer",
                "category",
                "company",
                "company_location",
                "redeemed_coupon",
                "favorite",
                "offer_order"
        }, new Callable<List<CategoryRecord>>() {
            @Override
            public List<CategoryRecord> call() throws Exception {
                // The caller's query is executed as is on every run; its bound arguments are
                // whatever the caller set before subscribing.
                final Cursor _cursor = DBUtil.query(__db, offerFilter, false, null);
                try {
                    // getColumnIndex returns -1 for an absent alias. Each field below checks for
                    // -1 before touching the cursor, so a narrow projection such as one selecting
                    // only id and description still maps without throwing.
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "categoryId");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndex(_cursor, "categoryName");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
                    final int _cursorIndexOfOnlineOfferWebsite = CursorUtil.getColumnIndex(_cursor, "onlineOfferWebsite");
                    final int _cursorIndexOfOnlineOfferTelephone = CursorUtil.getColumnIndex(_cursor, "onlineOfferTelephone");
                    final int _cursorIndexOfOnlineOfferInfotext = CursorUtil.getColumnIndex(_cursor, "onlineOfferInfotext");
                    final int _cursorIndexOfOnlineOfferWebview = CursorUtil.getColumnIndex(_cursor, "onlineOfferWebview");
                    final int _cursorIndexOfCoupon = CursorUtil.getColumnIndex(_cursor, "coupon");
                    final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndex(_cursor, "redeemed");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(_cursor, "favorite");
                    final int _cursorIndexOfNewUntil = CursorUtil.getColumnIndex(_cursor, "newUntil");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndex(_cursor, "companyName");
                    final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndex(_cursor, "companyLogo");
                    final int _cursorIndexOfCompanyWebsite = CursorUtil.getColumnIndex(_cursor, "companyWebsite");
                    final int _cursorIndexOfLocationStreet = CursorUtil.getColumnIndex(_cursor, "locationStreet");
                    final int _cursorIndexOfLocationPostalCode = CursorUtil.getColumnIndex(_cursor, "locationPostalCode");
                    final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndex(_cursor, "locationCity");
                    final int _cursorIndexOfLocationTelephone = CursorUtil.getColumnIndex(_cursor, "locationTelephone");
                    final List<CategoryRecord> _result = new ArrayList<CategoryRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CategoryRecord _item;
                        final long _tmpCategoryId;
                        // A missing categoryId falls back to 0 and a missing categoryName to null.
                        // Both go into the record unchanged, so callers cannot tell "not selected"
                        // apart from a stored 0 or NULL.
                        if (_cursorIndexOfCategoryId == -1) {
                            _tmpCategoryId = 0;
                        } else {
                            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        }
                        final String _tmpCategoryName;
                        if (_cursorIndexOfCategoryName == -1) {
                            _tmpCategoryName = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                                _tmpCategoryName = null;
                            } else {
                                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                            }
                        }
                        final long _tmpId;
                        if (_cursorIndexOfId == -1) {
                            _tmpId = 0;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final String _tmpDescription;
                        if (_cursorIndexOfDescription == -1) {
                            _tmpDescription = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                        }
                        final String _tmpImage;
                        if (_cursorIndexOfImage == -1) {
                            _tmpImage = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfImage)) {
                                _tmpImage = null;
                            } else {
                                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                            }
                        }
                        final String _tmpOnlineOfferWebsite;
                        if (_cursorIndexOfOnlineOfferWebsite == -1) {
                            _tmpOnlineOfferWebsite = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfOnlineOfferWebsite)) {
                                _tmpOnlineOfferWebsite = null;
                            } else {
                                _tmpOnlineOfferWebsite = _cursor.getString(_cursorIndexOfOnlineOfferWebsite);
                            }
                        }
                        final String _tmpOnlineOfferTelephone;
                        if (_cursorIndexOfOnlineOfferTelephone == -1) {
                            _tmpOnlineOfferTelephone = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfOnlineOfferTelephone)) {
                                _tmpOnlineOfferTelephone = null;
                            } else {
                                _tmpOnlineOfferTelephone = _cursor.getString(_cursorIndexOfOnlineOfferTelephone);
                            }
                        }
                        final String _tmpOnlineOfferInfotext;
                        if (_cursorIndexOfOnlineOfferInfotext == -1) {
                            _tmpOnlineOfferInfotext = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfOnlineOfferInfotext)) {
                                _tmpOnlineOfferInfotext = null;
                            } else {
                                _tmpOnlineOfferInfotext = _cursor.getString(_cursorIndexOfOnlineOfferInfotext);
                            }
                        }
                        final boolean _tmpOnlineOfferWebview;
                        // Flags that the query omits default to false, the same value a stored 0
                        // would give.
                        if (_cursorIndexOfOnlineOfferWebview == -1) {
                            _tmpOnlineOfferWebview = false;
                        } else {
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfOnlineOfferWebview);
                            _tmpOnlineOfferWebview = _tmp != 0;
                        }
                        final boolean _tmpCoupon;
                        if (_cursorIndexOfCoupon == -1) {
                            _tmpCoupon = false;
                        } else {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfCoupon);
                            _tmpCoupon = _tmp_1 != 0;
                        }
                        final boolean _tmpRedeemed;
                        if (_cursorIndexOfRedeemed == -1) {
                            _tmpRedeemed = false;
                        } else {
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfRedeemed);
                            _tmpRedeemed = _tmp_2 != 0;
                        }
                        final boolean _tmpFavorite;
                        if (_cursorIndexOfFavorite == -1) {
                            _tmpFavorite = false;
                        } else {
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfFavorite);
                            _tmpFavorite = _tmp_3 != 0;
                        }
                        final Date _tmpNewUntil;
                        // An absent newUntil column and a stored NULL newUntil both end up as a
                        // null Date.
                        if (_cursorIndexOfNewUntil == -1) {
                            _tmpNewUntil = null;
                        } else {
                            final Long _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfNewUntil)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfNewUntil);
                            }
                            _tmpNewUntil = __dateConverter.dateFromTimestamp(_tmp_4);
                        }
                        final String _tmpCompanyName;
                        if (_cursorIndexOfCompanyName == -1) {
                            _tmpCompanyName = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                                _tmpCompanyName = null;
                            } else {
                                _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                            }
                        }
                        final String _tmpCompanyLogo;
                        if (_cursorIndexOfCompanyLogo == -1) {
                            _tmpCompanyLogo = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfCompanyLogo)) {
                                _tmpCompanyLogo = null;
                            } else {
                                _tmpCompanyLogo = _cursor.getString(_cursorIndexOfCompanyLogo);
                            }
                        }
                        final String _tmpCompanyWebsite;
                        if (_cursorIndexOfCompanyWebsite == -1) {
                            _tmpCompanyWebsite = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfCompanyWebsite)) {
                                _tmpCompanyWebsite = null;
                            } else {
                                _tmpCompanyWebsite = _cursor.getString(_cursorIndexOfCompanyWebsite);
                            }
                        }
                        final String _tmpLocationStreet;
                        if (_cursorIndexOfLocationStreet == -1) {
                            _tmpLocationStreet = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfLocationStreet)) {
                                _tmpLocationStreet = null;
                            } else {
                                _tmpLocationStreet = _cursor.getString(_cursorIndexOfLocationStreet);
                            }
                        }
                        final String _tmpLocationPostalCode;
                        if (_cursorIndexOfLocationPostalCode == -1) {
                            _tmpLocationPostalCode = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfLocationPostalCode)) {
                                _tmpLocationPostalCode = null;
                            } else {
                                _tmpLocationPostalCode = _cursor.getString(_cursorIndexOfLocationPostalCode);
                            }
                        }
                        final String _tmpLocationCity;
                        if (_cursorIndexOfLocationCity == -1) {
                            _tmpLocationCity = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfLocationCity)) {
                                _tmpLocationCity = null;
                            } else {
                                _tmpLocationCity = _cursor.getString(_cursorIndexOfLocationCity);
                            }
                        }
                        final String _tmpLocationTelephone;
                        if (_cursorIndexOfLocationTelephone == -1) {
                            _tmpLocationTelephone = null;
                        } else {
                            if (_cursor.isNull(_cursorIndexOfLocationTelephone)) {
                                _tmpLocationTelephone = null;
                            } else {
                                _tmpLocationTelephone = _cursor.getString(_cursorIndexOfLocationTelephone);
                            }
                        }
                        // Same constructor order as in observeAllOffers. Here it must also match
                        // the fields filled from possibly missing columns, with categoryId and
                        // categoryName last even though they are read first.
                        _item = new CategoryRecord(_tmpId, _tmpDescription, _tmpImage, _tmpOnlineOfferWebsite, _tmpOnlineOfferTelephone, _tmpOnlineOfferInfotext, _tmpOnlineOfferWebview, _tmpCoupon, _tmpRedeemed, _tmpFavorite, _tmpNewUntil, _tmpCompanyName, _tmpCompanyLogo, _tmpCompanyWebsite, _tmpLocationStreet, _tmpLocationPostalCode, _tmpLocationCity, _tmpLocationTelephone, _tmpCategoryId, _tmpCategoryName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flowable<List<OfferData>> observeNewOffersSince(final Date date) {
        // No tie-breaker follows c.name, so rows with the same company name come back in no set
        // order. Category is neither joined nor watched here, unlike observeAllOffers.
        final String _sql = "SELECT o.id, o.description, o.image, o.onlineOfferWebsite, o.onlineOfferTelephone, o.onlineOfferInfotext, o.onlineOfferWebview, o.coupon, (CASE WHEN EXISTS (SELECT rc.offer_id FROM redeemed_coupon rc WHERE rc.offer_id = o.id) THEN 1 ELSE 0 END) AS redeemed, (CASE WHEN EXISTS (SELECT f.offer_id FROM favorite f WHERE f.offer_id = o.id) THEN 1 ELSE 0 END) AS favorite, o.newUntil, c.name as companyName, c.logo AS companyLogo, c.website AS companyWebsite, cl.street AS locationStreet, cl.postalCode AS locationPostalCode, cl.city AS locationCity, cl.telephone AS locationTelephone FROM offer o JOIN offer_order oo ON oo.offer_id = o.id JOIN company c ON c.id = o.company_id LEFT JOIN company_location cl ON cl.company_id = c.id JOIN favorite fo ON fo.offer_id = o.id WHERE (o.availabilityStart IS NULL OR o.availabilityStart <= ?) AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= ?) ORDER BY c.name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        final Long _tmp = __dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(date);
        if (_tmp_1 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp_1);
        }
        // favorite is both joined and probed in this query, so adding or removing a favorite makes
        // an offer appear in or vanish from the next emission.
        return RxRoom.createFlowable(__db, false, new String[]{
                "redeemed_coupon",
                "favorite",
                "offer",
                "offer_order",
                "company",
                "company_location"
        }, new Callable<List<OfferData>>() {
            @Override
            public List<OfferData> call() throws Exception {
                // Same cursor rule as the other Flowables: a new cursor per run, closed in finally
                // before the list is emitted.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfOnlineOfferWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebsite");
                    final int _cursorIndexOfOnlineOfferTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferTelephone");
                    final int _cursorIndexOfOnlineOfferInfotext = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferInfotext");
                    final int _cursorIndexOfOnlineOfferWebview = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebview");
                    final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
                    final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfNewUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "newUntil");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
                    final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
                    final int _cursorIndexOfCompanyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "companyWebsite");
                    final int _cursorIndexOfLocationStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "locationStreet");
                    final int _cursorIndexOfLocationPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPostalCode");
                    final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCity");
                    final int _cursorIndexOfLocationTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTelephone");
                    final List<OfferData> _result = new ArrayList<OfferData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OfferData _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
                        final String _tmpOnlineOfferWebsite;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferWebsite)) {
                            _tmpOnlineOfferWebsite = null;
                        } else {
                            _tmpOnlineOfferWebsite = _cursor.getString(_cursorIndexOfOnlineOfferWebsite);
                        }
                        final String _tmpOnlineOfferTelephone;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferTelephone)) {
                            _tmpOnlineOfferTelephone = null;
                        } else {
                            _tmpOnlineOfferTelephone = _cursor.getString(_cursorIndexOfOnlineOfferTelephone);
                        }
                        final String _tmpOnlineOfferInfotext;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferInfotext)) {
                            _tmpOnlineOfferInfotext = null;
                        } else {
                            _tmpOnlineOfferInfotext = _cursor.getString(_cursorIndexOfOnlineOfferInfotext);
                        }
                        final boolean _tmpOnlineOfferWebview;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineOfferWebview);
                        _tmpOnlineOfferWebview = _tmp_1 != 0;
                        final boolean _tmpCoupon;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfCoupon);
                        _tmpCoupon = _tmp_2 != 0;
                        final boolean _tmpRedeemed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRedeemed);
                        _tmpRedeemed = _tmp_3 != 0;
                        final boolean _tmpFavorite;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
                        _tmpFavorite = _tmp_4 != 0;
                        final Date _tmpNewUntil;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfNewUntil)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfNewUntil);
                        }
                        _tmpNewUntil = __dateConverter.dateFromTimestamp(_tmp_5);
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
                        final String _tmpCompanyWebsite;
                        if (_cursor.isNull(_cursorIndexOfCompanyWebsite)) {
                            _tmpCompanyWebsite = null;
                        } else {
                            _tmpCompanyWebsite = _cursor.getString(_cursorIndexOfCompanyWebsite);
                        }
                        final String _tmpLocationStreet;
                        if (_cursor.isNull(_cursorIndexOfLocationStreet)) {
                            _tmpLocationStreet = null;
                        } else {
                            _tmpLocationStreet = _cursor.getString(_cursorIndexOfLocationStreet);
                        }
                        final String _tmpLocationPostalCode;
                        if (_cursor.isNull(_cursorIndexOfLocationPostalCode)) {
                            _tmpLocationPostalCode = null;
                        } else {
                            _tmpLocationPostalCode = _cursor.getString(_cursorIndexOfLocationPostalCode);
                        }
                        final String _tmpLocationCity;
                        if (_cursor.isNull(_cursorIndexOfLocationCity)) {
                            _tmpLocationCity = null;
                        } else {
                            _tmpLocationCity = _cursor.getString(_cursorIndexOfLocationCity);
                        }
                        final String _tmpLocationTelephone;
                        if (_cursor.isNull(_cursorIndexOfLocationTelephone)) {
                            _tmpLocationTelephone = null;
                        } else {
                            _tmpLocationTelephone = _cursor.getString(_cursorIndexOfLocationTelephone);
                        }
                        // OfferData takes the same leading eighteen values as CategoryRecord,
                        // without the two category fields.
                        _item = new OfferData(_tmpId, _tmpDescription, _tmpImage, _tmpOnlineOfferWebsite, _tmpOnlineOfferTelephone, _tmpOnlineOfferInfotext, _tmpOnlineOfferWebview, _tmpCoupon, _tmpRedeemed, _tmpFavorite, _tmpNewUntil, _tmpCompanyName, _tmpCompanyLogo, _tmpCompanyWebsite, _tmpLocationStreet, _tmpLocationPostalCode, _tmpLocationCity, _tmpLocationTelephone);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<String> getImages() {
        final String _sql = "SELECT image from offer";
        // No placeholders; the pooled query object still carries the SQL text and is returned to
        // the pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            // Unlike the Flowable queries, this one-shot query is released as soon as the cursor
            // closes, because nothing runs it again.
            _statement.release();
        }
    }

    @Override
    public Flowable<List<OfferData>> observeCouponsValidAt(final Date date) {
        // Only the date takes placeholders; the coupon filter is the literal 1, which matches the
        // 1 the adapters store for true.
        final String _sql = "SELECT o.id, o.description, o.image, o.onlineOfferWebsite, o.onlineOfferTelephone, o.onlineOfferInfotext, o.onlineOfferWebview, o.coupon, (CASE WHEN EXISTS (SELECT rc.offer_id FROM redeemed_coupon rc WHERE rc.offer_id = o.id) THEN 1 ELSE 0 END) AS redeemed, (CASE WHEN EXISTS (SELECT f.offer_id FROM favorite f WHERE f.offer_id = o.id) THEN 1 ELSE 0 END) AS favorite, o.newUntil, c.name as companyName, c.logo AS companyLogo, c.website AS companyWebsite, cl.street AS locationStreet, cl.postalCode AS locationPostalCode, cl.city AS locationCity, cl.telephone AS locationTelephone FROM offer o JOIN offer_order oo ON oo.offer_id = o.id JOIN company c ON c.id = o.company_id LEFT JOIN company_location cl ON cl.company_id = c.id WHERE (o.availabilityStart IS NULL OR o.availabilityStart <= ?) AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= ?) AND o.coupon = 1 ORDER BY o.coupon DESC, oo.position ASC, o.id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        final Long _tmp = __dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(date);
        if (_tmp_1 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp_1);
        }
        // Category is neither read nor watched, so category edits do not re-run this query.
        return RxRoom.createFlowable(__db, false, new String[]{
                "redeemed_coupon",
                "favorite",
                "offer",
                "offer_order",
                "company",
                "company_location"
        }, new Callable<List<OfferData>>() {
            @Override
            public List<OfferData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfOnlineOfferWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebsite");
                    final int _cursorIndexOfOnlineOfferTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferTelephone");
                    final int _cursorIndexOfOnlineOfferInfotext = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferInfotext");
                    final int _cursorIndexOfOnlineOfferWebview = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebview");
                    final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
                    final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfNewUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "newUntil");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
                    final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
                    final int _cursorIndexOfCompanyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "companyWebsite");
                    final int _cursorIndexOfLocationStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "locationStreet");
                    final int _cursorIndexOfLocationPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPostalCode");
                    final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCity");
                    final int _cursorIndexOfLocationTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTelephone");
                    final List<OfferData> _result = new ArrayList<OfferData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OfferData _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
                        final String _tmpOnlineOfferWebsite;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferWebsite)) {
                            _tmpOnlineOfferWebsite = null;
                        } else {
                            _tmpOnlineOfferWebsite = _cursor.getString(_cursorIndexOfOnlineOfferWebsite);
                        }
                        final String _tmpOnlineOfferTelephone;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferTelephone)) {
                            _tmpOnlineOfferTelephone = null;
                        } else {
                            _tmpOnlineOfferTelephone = _cursor.getString(_cursorIndexOfOnlineOfferTelephone);
                        }
                        final String _tmpOnlineOfferInfotext;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferInfotext)) {
                            _tmpOnlineOfferInfotext = null;
                        } else {
                            _tmpOnlineOfferInfotext = _cursor.getString(_cursorIndexOfOnlineOfferInfotext);
                        }
                        final boolean _tmpOnlineOfferWebview;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineOfferWebview);
                        _tmpOnlineOfferWebview = _tmp_1 != 0;
                        final boolean _tmpCoupon;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfCoupon);
                        _tmpCoupon = _tmp_2 != 0;
                        final boolean _tmpRedeemed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRedeemed);
                        _tmpRedeemed = _tmp_3 != 0;
                        final boolean _tmpFavorite;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
                        _tmpFavorite = _tmp_4 != 0;
                        final Date _tmpNewUntil;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfNewUntil)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfNewUntil);
                        }
                        _tmpNewUntil = __dateConverter.dateFromTimestamp(_tmp_5);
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
                        final String _tmpCompanyWebsite;
                        if (_cursor.isNull(_cursorIndexOfCompanyWebsite)) {
                            _tmpCompanyWebsite = null;
                        } else {
                            _tmpCompanyWebsite = _cursor.getString(_cursorIndexOfCompanyWebsite);
                        }
                        final String _tmpLocationStreet;
                        if (_cursor.isNull(_cursorIndexOfLocationStreet)) {
                            _tmpLocationStreet = null;
                        } else {
                            _tmpLocationStreet = _cursor.getString(_cursorIndexOfLocationStreet);
                        }
                        final String _tmpLocationPostalCode;
                        if (_cursor.isNull(_cursorIndexOfLocationPostalCode)) {
                            _tmpLocationPostalCode = null;
                        } else {
                            _tmpLocationPostalCode = _cursor.getString(_cursorIndexOfLocationPostalCode);
                        }
                        final String _tmpLocationCity;
                        if (_cursor.isNull(_cursorIndexOfLocationCity)) {
                            _tmpLocationCity = null;
                        } else {
                            _tmpLocationCity = _cursor.getString(_cursorIndexOfLocationCity);
                        }
                        final String _tmpLocationTelephone;
                        if (_cursor.isNull(_cursorIndexOfLocationTelephone)) {
                            _tmpLocationTelephone = null;
                        } else {
                            _tmpLocationTelephone = _cursor.getString(_cursorIndexOfLocationTelephone);
                        }
                        _item = new OfferData(_tmpId, _tmpDescription, _tmpImage, _tmpOnlineOfferWebsite, _tmpOnlineOfferTelephone, _tmpOnlineOfferInfotext, _tmpOnlineOfferWebview, _tmpCoupon, _tmpRedeemed, _tmpFavorite, _tmpNewUntil, _tmpCompanyName, _tmpCompanyLogo, _tmpCompanyWebsite, _tmpLocationStreet, _tmpLocationPostalCode, _tmpLocationCity, _tmpLocationTelephone);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<PositionedOffer>> searchOffers(final String normalizedQuery,
                                                        final String query,
                                                        final Date date) {
        // The CASE takes the first branch that matches: company name 50, else description 20, else
        // tags 5, else 2. LOWER on both sides makes INSTR case-insensitive. Example: for query
        // "pizza", company "Pizza Roma" scores 50 even if its tags also match; company "Roma" with
        // "pizza" only in its tags scores 5.
        final String _sql = "SELECT o.id, o.description, o.image, o.onlineOfferWebsite, o.onlineOfferTelephone, o.onlineOfferInfotext, o.onlineOfferWebview, o.coupon, (CASE WHEN EXISTS (SELECT rc.offer_id FROM redeemed_coupon rc WHERE rc.offer_id = o.id) THEN 1 ELSE 0 END) AS redeemed, (CASE WHEN EXISTS (SELECT f.offer_id FROM favorite f WHERE f.offer_id = o.id) THEN 1 ELSE 0 END) AS favorite, o.newUntil, c.name as companyName, c.logo AS companyLogo, c.website AS companyWebsite, cl.street AS locationStreet, cl.postalCode AS locationPostalCode, cl.city AS locationCity, cl.telephone AS locationTelephone " +
                ", (CASE " +
                "WHEN INSTR(LOWER(c.name), LOWER(?)) > 0 THEN 50 " + // companies find first
                "WHEN INSTR(LOWER(o.description), LOWER(?)) > 0 THEN 20 " + // then text
                "WHEN INSTR(LOWER(o.tags), LOWER(?)) > 0 THEN 5 " + // then tags
                "ELSE 2 " + // finally the rest
                "END) as weight " +
                "FROM offer o JOIN offer_order oo ON oo.offer_id = o.id JOIN company c ON c.id = o.company_id LEFT JOIN company_location cl ON cl.company_id = c.id JOIN category ca ON ca.id = o.category_id WHERE (o.availabilityStart IS NULL OR o.availabilityStart <= ?) AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= ?) AND (c.name LIKE ? COLLATE NOCASE OR ca.name LIKE ? COLLATE NOCASE OR o.tags LIKE ? COLLATE NOCASE OR o.description LIKE ? COLLATE NOCASE) ORDER BY weight DESC ";
        // Nine placeholders. Positions 1 to 3 take query for the INSTR weighting, 4 and 5 take the
        // date, and 6 to 9 take normalizedQuery as the LIKE pattern for name, category, tags and
        // description, in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
        // A null query makes every INSTR yield NULL, so no weighted branch is true and each
        // matching row falls through to weight 2.
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        if (query == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, query);
        }
        if (query == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, query);
        }
        // Positions 4 and 5 feed the inclusive availability bounds, as in the other date-filtered
        // queries.
        final Long _tmp = __dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(date);
        if (_tmp_1 == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindLong(5, _tmp_1);
        }
        // normalizedQuery is used as the pattern exactly as given; no wildcards are added here, so
        // without them LIKE matches only whole values, ignoring case. A null pattern makes every
        // LIKE yield NULL, so the query returns no rows.
        if (normalizedQuery == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, normalizedQuery);
        }
        if (normalizedQuery == null) {
            _statement.bindNull(7);
        } else {
            _statement.bindString(7, normalizedQuery);
        }
        if (normalizedQuery == null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, normalizedQuery);
        }
        if (normalizedQuery == null) {
            _statement.bindNull(9);
        } else {
            _statement.bindString(9, normalizedQuery);
        }
        // Category is watched here because the WHERE clause matches on ca.name, even though no
        // category column is returned.
        return RxRoom.createFlowable(__db, false, new String[]{
                "redeemed_coupon",
                "favorite",
                "offer",
                "offer_order",
                "company",
                "company_location",
                "category"
        }, new Callable<List<PositionedOffer>>() {
            @Override
            public List<PositionedOffer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfOnlineOfferWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebsite");
                    final int _cursorIndexOfOnlineOfferTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferTelephone");
                    final int _cursorIndexOfOnlineOfferInfotext = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferInfotext");
                    final int _cursorIndexOfOnlineOfferWebview = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebview");
                    final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
                    final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfNewUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "newUntil");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
                    final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
                    final int _cursorIndexOfCompanyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "companyWebsite");
                    final int _cursorIndexOfLocationStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "locationStreet");
                    final int _cursorIndexOfLocationPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPostalCode");
                    final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCity");
                    final int _cursorIndexOfLocationTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTelephone");
                    // weight is an alias of the CASE expression, so the OrThrow lookup guards
                    // against that alias being renamed in the SELECT.
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    final List<PositionedOffer> _result = new ArrayList<PositionedOffer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PositionedOffer _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
                        final String _tmpOnlineOfferWebsite;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferWebsite)) {
                            _tmpOnlineOfferWebsite = null;
                        } else {
                            _tmpOnlineOfferWebsite = _cursor.getString(_cursorIndexOfOnlineOfferWebsite);
                        }
                        final String _tmpOnlineOfferTelephone;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferTelephone)) {
                            _tmpOnlineOfferTelephone = null;
                        } else {
                            _tmpOnlineOfferTelephone = _cursor.getString(_cursorIndexOfOnlineOfferTelephone);
                        }
                        final String _tmpOnlineOfferInfotext;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferInfotext)) {
                            _tmpOnlineOfferInfotext = null;
                        } else {
                            _tmpOnlineOfferInfotext = _cursor.getString(_cursorIndexOfOnlineOfferInfotext);
                        }
                        final boolean _tmpOnlineOfferWebview;
                        // The numbering of these locals starts at _tmp_2 because _tmp and _tmp_1
                        // already hold the converted dates in the enclosing method.
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOnlineOfferWebview);
                        _tmpOnlineOfferWebview = _tmp_2 != 0;
                        final boolean _tmpCoupon;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfCoupon);
                        _tmpCoupon = _tmp_3 != 0;
                        final boolean _tmpRedeemed;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfRedeemed);
                        _tmpRedeemed = _tmp_4 != 0;
                        final boolean _tmpFavorite;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfFavorite);
                        _tmpFavorite = _tmp_5 != 0;
                        final Date _tmpNewUntil;
                        final Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfNewUntil)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getLong(_cursorIndexOfNewUntil);
                        }
                        _tmpNewUntil = __dateConverter.dateFromTimestamp(_tmp_6);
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
                        final String _tmpCompanyWebsite;
                        if (_cursor.isNull(_cursorIndexOfCompanyWebsite)) {
                            _tmpCompanyWebsite = null;
                        } else {
                            _tmpCompanyWebsite = _cursor.getString(_cursorIndexOfCompanyWebsite);
                        }
                        final String _tmpLocationStreet;
                        if (_cursor.isNull(_cursorIndexOfLocationStreet)) {
                            _tmpLocationStreet = null;
                        } else {
                            _tmpLocationStreet = _cursor.getString(_cursorIndexOfLocationStreet);
                        }
                        final String _tmpLocationPostalCode;
                        if (_cursor.isNull(_cursorIndexOfLocationPostalCode)) {
                            _tmpLocationPostalCode = null;
                        } else {
                            _tmpLocationPostalCode = _cursor.getString(_cursorIndexOfLocationPostalCode);
                        }
                        final String _tmpLocationCity;
                        if (_cursor.isNull(_cursorIndexOfLocationCity)) {
                            _tmpLocationCity = null;
                        } else {
                            _tmpLocationCity = _cursor.getString(_cursorIndexOfLocationCity);
                        }
                        final String _tmpLocationTelephone;
                        if (_cursor.isNull(_cursorIndexOfLocationTelephone)) {
                            _tmpLocationTelephone = null;
                        } else {
                            _tmpLocationTelephone = _cursor.getString(_cursorIndexOfLocationTelephone);
                        }
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        // PositionedOffer takes the OfferData values followed by the weight, which
                        // is always one of 50, 20, 5 or 2.
                        _item = new PositionedOffer(_tmpId, _tmpDescription, _tmpImage, _tmpOnlineOfferWebsite, _tmpOnlineOfferTelephone, _tmpOnlineOfferInfotext, _tmpOnlineOfferWebview, _tmpCoupon, _tmpRedeemed, _tmpFavorite, _tmpNewUntil, _tmpCompanyName, _tmpCompanyLogo, _tmpCompanyWebsite, _tmpLocationStreet, _tmpLocationPostalCode, _tmpLocationCity, _tmpLocationTelephone, _tmpWeight);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<Offer> findOffer(final long id) {
        final String _sql = "SELECT * FROM offer WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        return Maybe.fromCallable(new Callable<Offer>() {
            @Override
            public Offer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // SELECT * is mapped by column name, so the physical column order does not
                    // matter, but a renamed column makes the OrThrow lookup fail when the query
                    // runs.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfProfitType = CursorUtil.getColumnIndexOrThrow(_cursor, "profitType");
                    final int _cursorIndexOfProfitAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "profitAmount");
                    final int _cursorIndexOfProfitPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "profitPercent");
                    final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
                    final int _cursorIndexOfAvailabilityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityStart");
                    final int _cursorIndexOfAvailabilityEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityEnd");
                    final int _cursorIndexOfNewUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "newUntil");
                    final int _cursorIndexOfOnlineOfferWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebsite");
                    final int _cursorIndexOfOnlineOfferTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferTelephone");
                    final int _cursorIndexOfOnlineOfferInfotext = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferInfotext");
                    final int _cursorIndexOfOnlineOfferSaving = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferSaving");
                    final int _cursorIndexOfOnlineOfferWebview = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebview");
                    final Offer _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpCompanyId;
                        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Offer.ProfitType _tmpProfitType;
                        final String _tmp;
                        // profitType is read as nullable text and handed to the converter,
                        // mirroring how the adapters write it; a stored NULL reaches the converter
                        // as null.
                        if (_cursor.isNull(_cursorIndexOfProfitType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProfitType);
                        }
                        _tmpProfitType = __profitTypeConverter.toProfitType(_tmp);
                        final Integer _tmpProfitAmount;
                        // A stored NULL amount or percent stays null rather than becoming 0,
                        // keeping the distinction the adapters preserve on write.
                        if (_cursor.isNull(_cursorIndexOfProfitAmount)) {
                            _tmpProfitAmount = null;
                        } else {
                            _tmpProfitAmount = _cursor.getInt(_cursorIndexOfProfitAmount);
                        }
                        final Integer _tmpProfitPercent;
                        if (_cursor.isNull(_cursorIndexOfProfitPercent)) {
                            _tmpProfitPercent = null;
                        } else {
                            _tmpProfitPercent = _cursor.getInt(_cursorIndexOfProfitPercent);
                        }
                        final String _tmpTags;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmpTags = null;
                        } else {
                            _tmpTags = _cursor.getString(_cursorIndexOfTags);
                        }
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        final boolean _tmpCoupon;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfCoupon);
                        _tmpCoupon = _tmp_1 != 0;
                        final Date _tmpAvailabilityStart;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAvailabilityStart)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfAvailabilityStart);
                        }
                        _tmpAvailabilityStart = __dateConverter.dateFromTimestamp(_tmp_2);
                        final Date _tmpAvailabilityEnd;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfAvailabilityEnd)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfAvailabilityEnd);
                        }
                        _tmpAvailabilityEnd = __dateConverter.dateFromTimestamp(_tmp_3);
                        final Date _tmpNewUntil;
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfNewUntil)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfNewUntil);
                        }
                        _tmpNewUntil = __dateConverter.dateFromTimestamp(_tmp_4);
                        final String _tmpOnlineOfferWebsite;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferWebsite)) {
                            _tmpOnlineOfferWebsite = null;
                        } else {
                            _tmpOnlineOfferWebsite = _cursor.getString(_cursorIndexOfOnlineOfferWebsite);
                        }
                        final String _tmpOnlineOfferTelephone;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferTelephone)) {
                            _tmpOnlineOfferTelephone = null;
                        } else {
                            _tmpOnlineOfferTelephone = _cursor.getString(_cursorIndexOfOnlineOfferTelephone);
                        }
                        final String _tmpOnlineOfferInfotext;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferInfotext)) {
                            _tmpOnlineOfferInfotext = null;
                        } else {
                            _tmpOnlineOfferInfotext = _cursor.getString(_cursorIndexOfOnlineOfferInfotext);
                        }
                        final boolean _tmpOnlineOfferSaving;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfOnlineOfferSaving);
                        _tmpOnlineOfferSaving = _tmp_5 != 0;
                        final boolean _tmpOnlineOfferWebview;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfOnlineOfferWebview);
                        _tmpOnlineOfferWebview = _tmp_6 != 0;
                        // The arguments follow the table's column order, the same order both
                        // adapters bind, so a new column must be added consistently in all three
                        // places.
                        _result = new Offer(_tmpId, _tmpCompanyId, _tmpImage, _tmpDescription, _tmpProfitType, _tmpProfitAmount, _tmpProfitPercent, _tmpTags, _tmpCategoryId, _tmpCoupon, _tmpAvailabilityStart, _tmpAvailabilityEnd, _tmpNewUntil, _tmpOnlineOfferWebsite, _tmpOnlineOfferTelephone, _tmpOnlineOfferInfotext, _tmpOnlineOfferSaving, _tmpOnlineOfferWebview);
                    } else {
                        // No row for this id; the null result becomes an empty Maybe, not an
                        // error.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query stays pooled until the callable is collected, so every new subscription
            // can run it again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public long findPosition(final long locationId) {
        final String _sql = "SELECT o.id FROM offer o JOIN company c ON c.id = o.company_id JOIN company_location cl ON cl.company_id = c.id WHERE cl.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, locationId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                // 0 stands for no match. It is returned whenever the joins find no offer for that
                // location, including when the location id does not exist.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<List<OfferData>> observeOffer(final long id, final Date date) {
        final String _sql = "SELECT o.id, o.description, o.image, o.onlineOfferWebsite, o.onlineOfferTelephone, o.onlineOfferInfotext, o.onlineOfferWebview, o.coupon, (CASE WHEN EXISTS (SELECT rc.offer_id FROM redeemed_coupon rc WHERE rc.offer_id = o.id) THEN 1 ELSE 0 END) AS redeemed, (CASE WHEN EXISTS (SELECT f.offer_id FROM favorite f WHERE f.offer_id = o.id) THEN 1 ELSE 0 END) AS favorite, o.newUntil, c.name as companyName, c.logo AS companyLogo, c.website AS companyWebsite, cl.street AS locationStreet, cl.postalCode AS locationPostalCode, cl.city AS locationCity, cl.telephone AS locationTelephone FROM offer o JOIN offer_order oo ON oo.offer_id = o.id JOIN company c ON c.id = o.company_id LEFT JOIN company_location cl ON cl.company_id = c.id WHERE (o.availabilityStart IS NULL OR o.availabilityStart <= ?) AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= ?) AND o.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        final Long _tmp = __dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(date);
        if (_tmp_1 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp_1);
        }
        // Placeholder 3 is the offer id; placeholders 1 and 2 carry the date for the availability
        // bounds, as in the other date-filtered queries.
        _statement.bindLong(3, id);
        // Watching the favorite and redeemed_coupon tables makes the single offer re-emit when its
        // flags change, not only when the offer row itself changes.
        return RxRoom.createFlowable(__db, false, new String[]{
                "redeemed_coupon",
                "favorite",
                "offer",
                "offer_order",
                "company",
                "company_location"
        }, new Callable<List<OfferData>>() {
            @Override
            public List<OfferData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfOnlineOfferWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebsite");
                    final int _cursorIndexOfOnlineOfferTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferTelephone");
                    final int _cursorIndexOfOnlineOfferInfotext = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferInfotext");
                    final int _cursorIndexOfOnlineOfferWebview = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineOfferWebview");
                    final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
                    final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfNewUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "newUntil");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
                    final int _cursorIndexOfCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogo");
                    final int _cursorIndexOfCompanyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "companyWebsite");
                    final int _cursorIndexOfLocationStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "locationStreet");
                    final int _cursorIndexOfLocationPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationPostalCode");
                    final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCity");
                    final int _cursorIndexOfLocationTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTelephone");
                    final List<OfferData> _result = new ArrayList<OfferData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OfferData _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
                        final String _tmpOnlineOfferWebsite;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferWebsite)) {
                            _tmpOnlineOfferWebsite = null;
                        } else {
                            _tmpOnlineOfferWebsite = _cursor.getString(_cursorIndexOfOnlineOfferWebsite);
                        }
                        final String _tmpOnlineOfferTelephone;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferTelephone)) {
                            _tmpOnlineOfferTelephone = null;
                        } else {
                            _tmpOnlineOfferTelephone = _cursor.getString(_cursorIndexOfOnlineOfferTelephone);
                        }
                        final String _tmpOnlineOfferInfotext;
                        if (_cursor.isNull(_cursorIndexOfOnlineOfferInfotext)) {
                            _tmpOnlineOfferInfotext = null;
                        } else {
                            _tmpOnlineOfferInfotext = _cursor.getString(_cursorIndexOfOnlineOfferInfotext);
                        }
                        final boolean _tmpOnlineOfferWebview;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOnlineOfferWebview);
                        _tmpOnlineOfferWebview = _tmp_2 != 0;
                        final boolean _tmpCoupon;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfCoupon);
                        _tmpCoupon = _tmp_3 != 0;
                        final boolean _tmpRedeemed;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfRedeemed);
                        _tmpRedeemed = _tmp_4 != 0;
                        final boolean _tmpFavorite;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfFavorite);
                        _tmpFavorite = _tmp_5 != 0;
                        final Date _tmpNewUntil;
                        final Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfNewUntil)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getLong(_cursorIndexOfNewUntil);
                        }
                        _tmpNewUntil = __dateConverter.dateFromTimestamp(_tmp_6);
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
                        final String _tmpCompanyWebsite;
                        if (_cursor.isNull(_cursorIndexOfCompanyWebsite)) {
                            _tmpCompanyWebsite = null;
                        } else {
                            _tmpCompanyWebsite = _cursor.getString(_cursorIndexOfCompanyWebsite);
                        }
                        final String _tmpLocationStreet;
                        if (_cursor.isNull(_cursorIndexOfLocationStreet)) {
                            _tmpLocationStreet = null;
                        } else {
                            _tmpLocationStreet = _cursor.getString(_cursorIndexOfLocationStreet);
                        }
                        final String _tmpLocationPostalCode;
                        if (_cursor.isNull(_cursorIndexOfLocationPostalCode)) {
                            _tmpLocationPostalCode = null;
                        } else {
                            _tmpLocationPostalCode = _cursor.getString(_cursorIndexOfLocationPostalCode);
                        }
                        final String _tmpLocationCity;
                        if (_cursor.isNull(_cursorIndexOfLocationCity)) {
                            _tmpLocationCity = null;
                        } else {
                            _tmpLocationCity = _cursor.getString(_cursorIndexOfLocationCity);
                        }
                        final String _tmpLocationTelephone;
                        if (_cursor.isNull(_cursorIndexOfLocationTelephone)) {
                            _tmpLocationTelephone = null;
                        } else {
                            _tmpLocationTelephone = _cursor.getString(_cursorIndexOfLocationTelephone);
                        }
                        // Rows differ only in their location fields when the company has several
                        // locations, so a caller that expects one element should read the first.
                        _item = new OfferData(_tmpId, _tmpDescription, _tmpImage, _tmpOnlineOfferWebsite, _tmpOnlineOfferTelephone, _tmpOnlineOfferInfotext, _tmpOnlineOfferWebview, _tmpCoupon, _tmpRedeemed, _tmpFavorite, _tmpNewUntil, _tmpCompanyName, _tmpCompanyLogo, _tmpCompanyWebsite, _tmpLocationStreet, _tmpLocationPostalCode, _tmpLocationCity, _tmpLocationTelephone);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
