package common.functional;

import common.base.Functional;

/**
 * Empty marker interface whose only contract is Functional itself.
 */
public interface StartAction extends Functional {
}
