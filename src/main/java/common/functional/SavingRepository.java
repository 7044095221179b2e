package common.functional;

import common.base.Functional;

/**
 * Empty marker interface that adds no methods beyond Functional.
 */
public interface SavingRepository extends Functional {
}
