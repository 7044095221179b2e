/*
 * Marker type extending kotlin.Function; callers get nothing beyond the Function contract.
 */
package common.functional;

import kotlin.Function;

public interface ClickHandler extends Function {
}
