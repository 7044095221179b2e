package common.functional;

import common.base.Functional;

/**
 * Marker type that adds no members to the Functional base.
 */
public interface ItemFilter extends Functional {
}
