package common.functional;

import common.base.Functional;

/**
 * Marker type that adds no members of its own to Functional.
 */
public interface ViewBinding extends Functional {
}
