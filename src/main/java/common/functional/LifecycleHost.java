package common.functional;

import common.base.Functional;

/**
 * Marker type that declares nothing beyond what Functional already provides.
 */
public interface LifecycleHost extends Functional {
}
