package common.functional;

import common.base.Functional;

/**
 * Empty marker interface with no methods of its own.
 */
public interface ClickHandler extends Functional {
}
