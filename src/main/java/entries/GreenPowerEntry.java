package entries;

import android.graphics.drawable.Drawable;

import de.miritra.picapica.R;

/**
 * The green power tile, shown in place of the projects tile when green power can be ordered.
 */
public class GreenPowerEntry extends LandingEntry {

    public GreenPowerEntry(String title, String description, Drawable icon, Drawable background, ItemType type) {
        super(title, description, icon, background, null, null, type, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tile_challenge;
    }
}
