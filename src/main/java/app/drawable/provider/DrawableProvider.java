package app.drawable.provider;

import android.graphics.drawable.Drawable;

import model.Item;

/**
 * Pairs a per-item drawable lookup with an availability check for the same item.
 */
public interface DrawableProvider {

    Drawable getDrawable(Item item);
    boolean isAvailable(Item item);

}
