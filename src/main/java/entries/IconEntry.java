/*
 * Small icon tile: it passes no background and no badge to LandingEntry and inflates
 * view_tile_contact instead of the default layout.
 */
package entries;

import android.graphics.drawable.Drawable;

import de.miritra.picapica.R;

/**
 * A small tile with an icon: service, electric meter.
 */
public class IconEntry extends LandingEntry {

    public IconEntry(String title, String description, Drawable icon, Drawable descriptionImage, ItemType type, Drawable divider) {
        super(title, description, icon, null, null, descriptionImage, type, divider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tile_contact;
    }
}
