/*
 * Company row; getId gives the key that id-difference syncing matches updates and deletions on.
 * The getters return logo and website as stored.
 */
package de.miritra.picapica.offer.company;

import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

/**
 * Row of the company table.
 */
public class Company implements IdDiffSynchronizedModel {

  private long id;
  private String name;
  private String logo;
  private String website;

  public Company(long id, String name, String logo, String website) {
    this.id = id;
    this.name = name;
    this.logo = logo;
    this.website = website;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getLogo() {
    return logo;
  }

  public String getWebsite() {
    return website;
  }
}
