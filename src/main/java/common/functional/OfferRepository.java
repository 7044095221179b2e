package common.functional;

import common.base.Functional;

/**
 * Empty marker interface. All of its behaviour comes only from Functional.
 */
public interface OfferRepository extends Functional {
}
