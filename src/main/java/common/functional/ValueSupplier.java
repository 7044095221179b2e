package common.functional;

import common.base.Functional;

/**
 * Untyped supplier. Callers must cast the returned Object to the type they expect.
 */
@FunctionalInterface
public interface ValueSupplier extends Functional {
    Object get();
}
