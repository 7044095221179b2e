package common.functional;

import kotlin.Function;

/**
 * Marker type that adds no members of its own to Functional.
 */
public interface ViewBinding extends Function {
}
