package common.functional;

import common.base.Functional;

/**
 * Marker type with no members of its own beyond Functional.
 */
public interface TickSource extends Functional {
}
