/*
 * Marker type extending kotlin.Function, adding no methods to it.
 */
package common.functional;

import kotlin.Function;

public interface ScreenState extends Function {
}
