package app.sync.data;

import java.util.List;

/**
 * Writes a list of rows: new ones are inserted, stored ones updated.
 */
public interface UnsyncedFilter<T> {

    void upsert(List<T> list);

    void clear();
}
