/*
 * Marker type extending kotlin.Function; it declares nothing beyond what Function declares.
 */
package common.functional;

import kotlin.Function;

public interface ErrorSink extends Function {
}
