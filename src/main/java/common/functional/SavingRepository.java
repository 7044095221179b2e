/*
 * Marker type extending kotlin.Function, with no members of its own.
 */
package common.functional;

import kotlin.Function;

public interface SavingRepository extends Function {
}
