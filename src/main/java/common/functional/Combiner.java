/*
 * Untyped two-argument function over kotlin.Function that merges two values into one.
 */
package common.functional;

import kotlin.Function;

@FunctionalInterface
public interface Combiner extends Function {

    Object combine(Object first, Object second);
}
