package common.functional;

import common.base.Functional;

/**
 * Marker interface that declares no methods besides those in Functional.
 */
public interface SavingRequest extends Functional {
}
