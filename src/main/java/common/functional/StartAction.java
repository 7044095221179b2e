/*
 * Marker type extending kotlin.Function, with no methods beyond that interface.
 */
package common.functional;

import kotlin.Function;

public interface StartAction extends Function {
}
