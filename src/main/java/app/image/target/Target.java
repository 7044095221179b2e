/*
 * Declares the callbacks a request uses to size, track and fill a target, plus the lifecycle
 * events inherited from LifecycleListener; resources arrive as untyped Object, so implementations
 * cast them.
 */
package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface Target extends LifecycleListener {
    void setRequest(Request request);

    void onResourceReady(Object resource, Transition transition);

    void getSize(SizeReadyCallback callback);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void removeSizeCallback(SizeReadyCallback callback);

    Request getRequest();

    void onLoadCleared(Drawable drawable);
}
