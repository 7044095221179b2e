/*
 * Untyped no-argument supplier over kotlin.Function that returns a value from get.
 */
package common.functional;

import kotlin.Function;

@FunctionalInterface
public interface ValueSupplier extends Function {
    Object get();
}
