/*
 * Pairs a company location id with the Date it last triggered; unlike Category and Company, it
 * does not implement IdDiffSynchronizedModel.
 */
package de.miritra.picapica.offer.company;

import java.util.Date;

/**
 * Row of triggered_company_location: when a company location last triggered.
 */
public class TriggeredCompanyLocation {

  private long companyLocationId;
  private Date lastTriggered;

  public TriggeredCompanyLocation(long companyLocationId, Date lastTriggered) {
    this.companyLocationId = companyLocationId;
    this.lastTriggered = lastTriggered;
  }

  public long getCompanyLocationId() {
    return companyLocationId;
  }

  public Date getLastTriggered() {
    return lastTriggered;
  }
}
