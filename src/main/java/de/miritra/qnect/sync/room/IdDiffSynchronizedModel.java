package de.miritra.qnect.sync.room;

/**
 * Marks an entity that the sync delivers as id differences (changed rows and deleted ids).
 */
public interface IdDiffSynchronizedModel {

    long getId();
}
