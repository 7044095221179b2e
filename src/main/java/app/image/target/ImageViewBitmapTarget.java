/*
 * Shows a loaded Bitmap in the wrapped ImageView; the cast in setResource lets null through and
 * throws ClassCastException for any other type.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewBitmapTarget extends ImageViewTarget {
    public ImageViewBitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Object resource) {
        this.setBitmap((Bitmap) resource);
    }

    protected void setBitmap(Bitmap bitmap) {
        ((ImageView) this.view).setImageBitmap(bitmap);
    }
}
