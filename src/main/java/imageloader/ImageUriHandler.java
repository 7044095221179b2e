/*
 * Routes an ImageView and Uri to a drawer image loader delegate held by a lazily created shared
 * instance. loadImage claims http and https Uris, or any Uri while enabled is set. It asks the
 * delegate for a placeholder and then passes view, Uri, placeholder and tag to its set method. The
 * enabled flag starts false.
 */
package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

/**
 * Hands http(s) image Uris to a pluggable renderer
 */
public class ImageUriHandler {

    private static ImageUriHandler sharedInstance;

    private DrawerImageLoader.IDrawerImageLoader delegate;

    private boolean enabled = false;

    private ImageUriHandler(DrawerImageLoader.IDrawerImageLoader delegate) {
        this.delegate = delegate;
    }

    public static ImageUriHandler getInstance() {
        if (sharedInstance == null) {
            // Built on the first call with an empty anonymous AbstractDrawerImageLoader, so later
            // calls reuse this one renderer.
            sharedInstance = new ImageUriHandler(new AbstractDrawerImageLoader() {});
        }
        return sharedInstance;
    }

    public boolean loadImage(ImageView imageView, Uri uri, String tag) {
        // For example, an ftp Uri returns false while enabled is false. An https Uri returns true
        // even when the delegate is null and nothing is drawn.
        if (enabled || "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            if (delegate != null) {
                Drawable placeholder = delegate.placeholder(imageView.getContext(), tag);
                delegate.set(imageView, uri, placeholder, tag);
            }
            return true;
        }
        return false;
    }

    /**
     * Callback pair for a finished image and for building its placeholder.
     */
    public interface ImageRenderer {

        void onImageReady(ImageView imageView, Uri uri, Drawable result, String tag);

        Drawable createPlaceholder(Context context, String tag);
    }

}
