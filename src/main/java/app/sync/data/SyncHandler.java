package app.sync.data;

import java.util.List;

/**
 * Stores one synced type: upsert changed rows, delete rows by id (with the rows that refer to
 * them), clear the table.
 */
public interface SyncHandler<T> extends UnsyncedFilter<T> {

    void deleteByIds(List<Long> ids);
}
