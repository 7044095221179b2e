/*
 * Shows a loaded Drawable in the wrapped ImageView; the cast in setResource lets null through,
 * which setImageDrawable treats as clearing the image, and throws for non-Drawables.
 */
package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends ImageViewTarget {
    public ImageViewDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Object resource) {
        this.setDrawableResource((Drawable) resource);
    }

    protected void setDrawableResource(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }
}
