package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Hands http(s) image Uris to a pluggable renderer
 */
public class ImageUriHandler {

    private static ImageUriHandler sharedInstance;

    private ImageRenderer delegate;

    private boolean enabled = false;

    private ImageUriHandler(ImageRenderer delegate) {
        this.delegate = delegate;
    }

    public static ImageUriHandler getInstance() {
        if (sharedInstance == null) {
            // Built on the first call with an empty anonymous AbstractImageRenderer, so later
            // calls reuse this one renderer.
            sharedInstance = new ImageUriHandler(new AbstractImageRenderer() {});
        }
        return sharedInstance;
    }

    public boolean loadImage(ImageView imageView, Uri uri, String tag) {
        // enabled is never set to true here, so only http and https Uris pass; any other scheme
        // returns false.
        if (enabled || "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            if (delegate != null) {
                Drawable placeholder = delegate.createPlaceholder(imageView.getContext(), tag);
                delegate.onImageReady(imageView, uri, placeholder, tag);
            }
            // Returns true even without a delegate, so the Uri still counts as handled.
            return true;
        }
        return false;
    }

    public interface ImageRenderer {

        void onImageReady(ImageView imageView, Uri uri, Drawable result, String tag);

        Drawable createPlaceholder(Context context, String tag);
    }

}
