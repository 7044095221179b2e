/*
 * Marker type extending kotlin.Function; it declares no methods of its own.
 */
package common.functional;

import kotlin.Function;

public interface CacheEntry extends Function {
}
