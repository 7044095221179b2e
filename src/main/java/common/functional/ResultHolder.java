package common.functional;

import common.base.Functional;

/**
 * Empty marker interface that adds nothing beyond the Functional base.
 */
public interface ResultHolder extends Functional {
}
