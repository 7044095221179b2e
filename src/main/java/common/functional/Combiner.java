package common.functional;

import common.base.Functional;

/**
 * Untyped two-argument combiner. Callers cast both inputs and the result themselves.
 */
@FunctionalInterface
public interface Combiner extends Functional {

    Object combine(Object first, Object second);
}
