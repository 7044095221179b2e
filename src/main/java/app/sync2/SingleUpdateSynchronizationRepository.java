/*
 * A target that takes one replacement value; the registry passes null to reset it.
 */
package app.sync2;

public interface SingleUpdateSynchronizationRepository {

    void applyUpdate(Object newValue);
}
