/*
 * Style resource id used for list item text.
 */
package app.list;

import de.miritra.picapica.R;

public abstract class ListTheme {
    public static final int listTextStyle = R.style.ListTextStyle;
}
