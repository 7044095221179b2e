package de.miritra.qnect.sync.domain.model;

import java.util.List;

/**
 * One answer of the backend's sync: the server time it was made at and the updates to apply.
 */
public interface SyncData {
    long timestamp();

    List differentialUpdates();

    List singleUpdates();

    List fullUpdates();
}
