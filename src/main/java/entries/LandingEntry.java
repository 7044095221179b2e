package entries;

import android.graphics.drawable.Drawable;

import de.miritra.picapica.R;

/**
 * One tile of the home screen: texts and drawables the adapter binds (any may be null) and the
 * type that decides what a tap opens.
 */
public class LandingEntry {

    public enum ItemType {
        CARD, PROJECTS, GREEN_POWER, ELECTRIC_METER, MAP, WEBVIEW_CONTENT, SERVICE, WHATSAPP
    }

    public final String title;
    public final String description;
    public final Drawable icon;
    public final Drawable background;
    public final String badge;
    public final Drawable descriptionImage;
    public final ItemType type;
    public final Drawable divider;

    public LandingEntry(String title, String description, Drawable icon, Drawable background, String badge, Drawable descriptionImage, ItemType type, Drawable divider) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.background = background;
        this.badge = badge;
        this.descriptionImage = descriptionImage;
        this.type = type;
        this.divider = divider;
    }

    /** The tile layout the adapter inflates for this entry. */
    public int getLayoutId() {
        return R.layout.simple_landing_item;
    }
}
