/*
 * Marker type extending kotlin.Function; it adds no members to that type.
 */
package common.functional;

import kotlin.Function;

public interface OfferRepository extends Function {
}
