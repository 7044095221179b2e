/*
 * Exposes R.id.contactEditTextPrimaryLearned as a constant set in a static initializer.
 */
package app.ids;

import de.miritra.picapica.R;

public abstract class ResourceIdsA {
  public static final int resId;

  static {
    resId = R.id.contactEditTextPrimaryLearned;
  }
}
