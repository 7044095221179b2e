/*
 * Drawable resource ids for the list's dividers, the selected item and the header background, kept
 * as shared constants.
 */
package app.list;

import de.miritra.picapica.R;

public abstract class ListDrawables {
    public static final int dividerDrawable = R.drawable.divider_list;
    public static final int selectedBackground = R.drawable.item_selected;
    public static final int headerBackground = R.drawable.header_background;
    public static final int dividerBackground = R.drawable.divider_background;
}
