package common.functional;

import common.base.Functional;

/**
 * Marker interface with no declared members beyond the Functional base.
 */
public interface SettingsStore extends Functional {
}
