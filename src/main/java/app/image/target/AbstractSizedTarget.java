package app.image.target;

import imageutil.SizeChecks;

import imagerequest.LoadRequest;

import android.graphics.drawable.Drawable;

/**
 * Target with a fixed size chosen at construction.
 */
public abstract class AbstractSizedTarget implements Target {
    private LoadRequest request;

    private final int width;

    private final int height;

    /**
     * Passes Integer.MIN_VALUE for both sides through the same validation, so SizeChecks must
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
    public final void setRequest(LoadRequest request) {
        this.request = request;
    }

    @Override
    public final void getSize(SizeCallback cb) {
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

    @Override
    public final void removeSizeCallback(SizeCallback cb) {
        cb.onSizeResolved(this.width, this.height);
    }

    @Override
    public final LoadRequest getRequest() {
        return this.request;
    }

    /**
     * Rejects invalid pairs before any field is set.
     */
    public AbstractSizedTarget(int width, int height) {
        if (!SizeChecks.isValidSize(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
        }

        this.width = width;
        this.height = height;
    }
}
