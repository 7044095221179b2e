/*
 * Re-exports three view ids from the app's R class as constants.
 */
package app.resources;

import de.miritra.picapica.R;

public abstract class ViewIds {
    public static final int
    VIEW_ID_FIRST = R.id.view_id_first,
    VIEW_ID_SECOND = R.id.view_id_second,
    VIEW_ID_THIRD = R.id.view_id_third;
}
