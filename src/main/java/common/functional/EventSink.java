package common.functional;

import common.base.Functional;

/**
 * Marker type that declares nothing beyond what Functional provides.
 */
public interface EventSink extends Functional {
}
