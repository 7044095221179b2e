/*
 * Marker type extending kotlin.Function; it declares no methods beyond Function.
 */
package common.functional;

import kotlin.Function;

public interface SavingApi extends Function {
}
