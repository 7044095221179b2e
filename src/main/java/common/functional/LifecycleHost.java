/*
 * Marker type extending kotlin.Function; it has an empty body with no methods.
 */
package common.functional;

import kotlin.Function;

public interface LifecycleHost extends Function {
}
