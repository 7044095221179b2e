/*
 * Category row with the id that id-difference syncing matches changed and deleted rows by, and its
 * name.
 */
package de.miritra.picapica.offer.category;

import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

/**
 * Row of the category table.
 */
public class Category implements IdDiffSynchronizedModel {

    private long id;
    private String name;

    public Category(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
