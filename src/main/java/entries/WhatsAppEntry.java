/*
 * Takes the same arguments as IconEntry and also leaves background and badge null; only its layout
 * differs.
 */
package entries;

import android.graphics.drawable.Drawable;

import de.miritra.picapica.R;

/**
 * The WhatsApp service tile.
 */
public class WhatsAppEntry extends LandingEntry {

    public WhatsAppEntry(String title, String description, Drawable icon, Drawable descriptionImage, ItemType type, Drawable divider) {
        super(title, description, icon, null, null, descriptionImage, type, divider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tile_share_challenge;
    }
}
