package common.functional;

import common.base.Functional;

/**
 * Empty marker interface that declares nothing beyond Functional.
 */
public interface Callback extends Functional {
}
