/*
 * Untyped one-argument function over kotlin.Function: invoke maps an input to a result.
 */
package common.functional;

import kotlin.Function;

@FunctionalInterface
public interface Transform extends Function {
    Object invoke(Object input);
}
