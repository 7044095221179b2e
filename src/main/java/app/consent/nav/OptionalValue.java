/*
 * Holds either one non-null value or none, with a null field standing for empty. of rejects null
 * with NullPointerException, and ofNullable turns null into empty. get throws
 * NoSuchElementException when empty, while orElse returns the fallback. Two instances are equal
 * when both are empty or their values are equal, and an empty one hashes to 0.
 */
package app.consent.nav;

import java.util.NoSuchElementException;
import java.util.Objects;

public class OptionalValue<T> {
    private T value = null;

    private OptionalValue() {}

    public static <T> OptionalValue<T> empty() {
        return new OptionalValue<>();
    }

    public static <T> OptionalValue<T> of(final T value) {
        return new OptionalValue<>(value);
    }

    public static <T> OptionalValue<T> ofNullable(final T value) {
        return value == null ? empty() : of(value);
    }

    public T get() {
        if (this.value == null)
            throw new NoSuchElementException("No value present");

        return this.value;
    }

    public boolean isPresent() {
        return this.value != null;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final OptionalValue that = ((OptionalValue) object);
        return this.value != null ? this.value.equals(that.value) : that.value == null;
    }

    public T orElse(final T other) {
        return this.value != null ? this.value : other;
    }

    @Override
    public int hashCode() {
        return this.value != null ? this.value.hashCode() : 0;
    }

    private OptionalValue(final T value) {
        this.value = Objects.requireNonNull(value);
    }
}
