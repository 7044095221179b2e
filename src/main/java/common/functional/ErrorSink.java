package common.functional;

import common.base.Functional;

/**
 * Empty marker type whose only contract is Functional itself.
 */
public interface ErrorSink extends Functional {
}
