/*
 * Gives Target implementations a fixed size chosen at construction: getSize answers at once with
 * the stored width and height, and the request passed to setRequest is kept only to be returned by
 * getRequest. Lifecycle and load callbacks are empty for subclasses to override, while
 * onResourceReady and onLoadCleared remain abstract.
 */
package app.image.target;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

import android.graphics.drawable.Drawable;

public abstract class AbstractSizedTarget implements Target {
    private Request request;

    private final int width;

    private final int height;

    /**
     * Passes Integer.MIN_VALUE for both sides through the same validation, so Util.isValidDimensions must
     * accept that pair.
     */
    public AbstractSizedTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    /**
     * Left empty because getSize calls back synchronously, so no callback is ever left waiting to
     * be removed.
     */
    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    public AbstractSizedTarget(int width, int height) {
        // Rejects the pair before any field is set, so for example (0, 100) throws and no instance
        // is created.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
        }

        this.width = width;
        this.height = height;
    }
}
