package de.miritra.qnect.sync.domain.model;

import java.util.List;

/**
 * The whole content of one type; it replaces what is stored.
 */
public class FullUpdate<T> {
    private final Class<T> type;
    private final List<T> items;

    public FullUpdate(Class<T> type, List<T> items) {
        this.type = type;
        this.items = items;
    }

    public Class<T> getType() {
        return type;
    }

    public List<T> getItems() {
        return items;
    }
}
