package de.miritra.qnect.sync.domain.model;

/**
 * One object of a type (the user, the sponsoring); null when the server sent none.
 */
public class SingleUpdate<T> {
    private final Class<T> type;
    private final T value;

    public SingleUpdate(Class<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public Class<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
