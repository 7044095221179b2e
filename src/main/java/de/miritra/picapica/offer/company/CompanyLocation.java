/*
 * Holds one company location as read-only data: two ids, street address parts, a telephone number
 * and optional coordinates, all exposed only through getters. Equality and hashing cover all eight
 * fields, so two instances with the same content compare and hash alike.
 */
package de.miritra.picapica.offer.company;

import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

import java.util.Objects;

public class CompanyLocation implements IdDiffSynchronizedModel {

  private long id;
  private long companyId;
  private String street;
  private String postalCode;
  private String city;
  private String telephone;
  /**
   * Latitude and longitude are boxed, so null means no coordinate; equals and hashCode treat two
   * nulls as equal.
   */
  private Double latitude;
  private Double longitude;

  public String getCity() {
    return city;
  }

  public long getCompanyId() {
    return companyId;
  }

  public long getId() {
    return id;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public String getStreet() {
    return street;
  }

  public String getTelephone() {
    return telephone;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain CompanyLocation.
    if (o == null || getClass() != o.getClass()) return false;
    CompanyLocation that = (CompanyLocation) o;
    if (id != that.id) return false;
    if (companyId != that.companyId) return false;
    if (!Objects.equals(street, that.street)) return false;
    if (!Objects.equals(postalCode, that.postalCode)) return false;
    if (!city.equals(that.city)) return false;
    if (!Objects.equals(telephone, that.telephone)) return false;
    if (!Objects.equals(latitude, that.latitude)) return false;
    return Objects.equals(longitude, that.longitude);
  }

  @Override
  public int hashCode() {
    // Each long is folded to an int by XOR of its high and low 32 bits, then every field is mixed
    // in with the multiplier 31; a null field contributes 0, matching the null-tolerant checks in
    // equals.
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + (int) (companyId ^ (companyId >>> 32));
    result = 31 * result + (street != null ? street.hashCode() : 0);
    result = 31 * result + (postalCode != null ? postalCode.hashCode() : 0);
    result = 31 * result + city.hashCode();
    result = 31 * result + (telephone != null ? telephone.hashCode() : 0);
    result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
    result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
    return result;
  }
}
