/*
 * Marker type extending kotlin.Function, with no methods added on top of it.
 */
package common.functional;

import kotlin.Function;

public interface Callback extends Function {
}
