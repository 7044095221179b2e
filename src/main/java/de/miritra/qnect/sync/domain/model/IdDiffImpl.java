package de.miritra.qnect.sync.domain.model;

import java.util.List;

/**
 * The rows of one table changed since the last sync, and the ids of its rows deleted since then.
 * Read by Gson; either list may be missing.
 */
public class IdDiffImpl<T> {
    private List<T> updated;
    private List<Long> deleted;

    public List<T> getUpdated() {
        return updated;
    }

    public List<Long> getDeleted() {
        return deleted;
    }
}
