/*
 * Marker type extending kotlin.Function; it has no members of its own.
 */
package common.functional;

import kotlin.Function;

public interface TickSource extends Function {
}
