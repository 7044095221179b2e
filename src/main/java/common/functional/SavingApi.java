package common.functional;

import common.base.Functional;

/**
 * Empty marker type that adds nothing of its own to Functional.
 */
public interface SavingApi extends Functional {
}
