package de.miritra.qnect.sync.domain.model;

/**
 * Changed and deleted rows of one type; a null diff changes nothing.
 */
public class DifferentialUpdate<T> {
    private final Class<T> type;
    private final IdDiffImpl<T> diff;

    public DifferentialUpdate(Class<T> type, IdDiffImpl<T> diff) {
        this.type = type;
        this.diff = diff;
    }

    public Class<T> getType() {
        return type;
    }

    public IdDiffImpl<T> getDiff() {
        return diff;
    }
}
