package common.functional;

import common.base.Functional;

/**
 * Untyped one-argument function. Both the input and the result are raw Object.
 */
@FunctionalInterface
public interface Transform extends Functional {
    Object invoke(Object input);
}
