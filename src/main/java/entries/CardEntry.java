package entries;

import android.graphics.drawable.Drawable;

import de.miritra.picapica.R;

/**
 * A large tile with background art: the card (with the active-offer count as badge), projects, map.
 */
public class CardEntry extends LandingEntry {

    public CardEntry(String title, String description, Drawable icon, Drawable background, String badge, Drawable descriptionImage, ItemType type, Drawable divider) {
        super(title, description, icon, background, badge, descriptionImage, type, divider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tile_mosaic;
    }
}
