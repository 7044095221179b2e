/*
 * Supplies empty handlers for destroy and for the load-started, failed and cleared callbacks,
 * leaving the remaining Target methods to subclasses.
 */
package app.image.target;

import android.graphics.drawable.Drawable;

public abstract class NoOpTarget implements Target {
    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
