/*
 * Holds a category id and name for display, built from a CategoryRecord or as a placeholder. Items
 * sort by name alone but are equal only when both id and name match.
 */
package app.category;

import java.util.Objects;

public class CategoryItem implements Comparable {
  private long id;
  private String name;

  private CategoryItem(long id, String name) {
    this.id = id;
    this.name = name;
  }

  public CategoryItem(CategoryRecord record) {
    this.id = record.getCategoryId();
    this.name = record.getName();
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * -1 is the id given by empty(), so placeholder status depends on the id only.
   */
  public boolean isPlaceholder() {
    return id == -1;
  }

  public static CategoryItem empty(){
    return new CategoryItem(-1, "");
  }

  /**
   * Uses case-sensitive String.compareTo; a null name throws NullPointerException.
   */
  public int compareByName(CategoryItem other) {
    return this.name.compareTo(other.name);
  }

  @Override
  public int compareTo(Object o) {
    return compareByName((CategoryItem) o);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CategoryItem record = (CategoryItem) o;
    return id == record.id && name.equals(record.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name);
  }
}
