/*
 * Marker type extending kotlin.Function; implementations need supply no extra methods.
 */
package common.functional;

import kotlin.Function;

public interface EventSink extends Function {
}
