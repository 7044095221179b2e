/*
 * Marker type extending kotlin.Function, with an empty body and no methods.
 */
package common.functional;

import kotlin.Function;

public interface ResultHolder extends Function {
}
