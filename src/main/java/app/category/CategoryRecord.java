/*
 * Pairs the fields of OfferData with a category id and name. The constructor passes every offer
 * field to OfferData and keeps the category pair itself; CategoryItem reads that pair through
 * getCategoryId and getName. Ordering uses only the name, while equality and hashing combine
 * OfferData's own equals and hashCode with both category fields.
 */
package app.category;

import app.offer.OfferData;

import java.util.Date;
import java.util.Objects;

public class CategoryRecord extends OfferData implements Comparable {
  private final long categoryId;
  private final String name;

  public CategoryRecord(long id, String companyLogo, String companyName, String companyWebsite,
      String description, String image, boolean favorite, boolean redeemed,
      boolean onlineWebview, boolean coupon, Date date, String locationCity,
      String locationPostalCode, String locationStreet, String locationTelephone,
      String onlineOfferWebsite, String onlineOfferTelephone, String onlineOfferInfoText,
      long categoryId, String name) {
    super(id, companyLogo, companyName, companyWebsite, description, image, favorite, redeemed,
        onlineWebview, coupon, date, locationCity, locationPostalCode, locationStreet,
        locationTelephone, onlineOfferWebsite, onlineOfferTelephone, onlineOfferInfoText);
    this.categoryId = categoryId;
    this.name = name;
  }

  public long getCategoryId() {
    return categoryId;
  }

  public String getName() {
    return name;
  }

  /**
   * Case-sensitive String.compareTo; a null name throws NullPointerException, and compareTo throws
   * ClassCastException for anything but a CategoryRecord.
   */
  public int compareByName(CategoryRecord other) {
    return this.name.compareTo(other.name);
  }

  @Override
  public int compareTo(Object o) {
    return compareByName((CategoryRecord) o);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // Equality needs all OfferData fields equal first, then categoryId and name.
    if (!super.equals(o)) return false;
    CategoryRecord record = (CategoryRecord) o;
    return categoryId == record.categoryId && name.equals(record.name);
  }

  @Override
  public int hashCode() {
    // Includes super.hashCode because equals also requires super.equals, so equal records hash
    // alike.
    return Objects.hash(super.hashCode(), categoryId, name);
  }
}
