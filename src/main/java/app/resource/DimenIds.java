/*
 * Holds the saving margin dimension resource id, copied from R at class load.
 */
package app.resource;

import de.miritra.picapica.R;

public abstract class DimenIds {
    public static final int dimenSavingMargin;

    static {
        dimenSavingMargin = R.dimen.saving_margin;
    }
}
