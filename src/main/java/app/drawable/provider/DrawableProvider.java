/*
 * Turns a Fresco closeable image into a drawable, and reports whether it can.
 */
package app.drawable.provider;

import android.graphics.drawable.Drawable;

import com.facebook.imagepipeline.image.CloseableImage;

public interface DrawableProvider {

    Drawable getDrawable(CloseableImage item);
    boolean isAvailable(CloseableImage item);

}
