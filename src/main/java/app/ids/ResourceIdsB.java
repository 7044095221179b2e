/*
 * Exposes a fixed int as resId, assigned once in a static initializer.
 */
package app.ids;

public abstract class ResourceIdsB {
  public static final int resId;

  static {
    resId = 2131820544;
  }
}
