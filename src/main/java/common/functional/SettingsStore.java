/*
 * Marker type extending kotlin.Function; it declares no members of its own.
 */
package common.functional;

import kotlin.Function;

public interface SettingsStore extends Function {
}
