package app.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A query built at run time without arguments (the offer filter), run through
 * OfferDao.observeOffersByQuery.
 */
public class RawQuery implements SupportSQLiteQuery {

    private final String query;

    public RawQuery(String query) {
        this.query = query;
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
    }

    @Override
    public int getArgCount() {
        return 0;
    }
}
