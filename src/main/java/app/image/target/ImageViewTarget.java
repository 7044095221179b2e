/*
 * Puts load results and placeholders into a wrapped ImageView and keeps an Animatable result
 * running while the lifecycle is started. A ready resource is either drawn by the transition or
 * set through the subclass's setResource, and either way an Animatable result is recorded and
 * started. On load start, failure and clear, the shown resource and the recorded animatable are
 * reset to null before the placeholder drawable is applied.
 */
package app.image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class ImageViewTarget extends ViewTarget implements Transition.ViewAdapter {
    private Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    private void setAnimatableIfPossible(Object resource) {
        if(resource instanceof Animatable) {
            Animatable animatableResource = (Animatable)resource;
            this.animatable = animatableResource;
            animatableResource.start();
        }
        else {
            this.animatable = null;
        }
    }

    private void setResourceAndAnimate(Object resource) {
        this.setResource(resource);
        this.setAnimatableIfPossible(resource);
    }

    @Override
    public void onStart() {
        Animatable animatable = this.animatable;
        if(animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // A null transition, or one returning false, has not drawn the resource, so it is set
        // here; when the transition returns true it has already displayed it, and only the
        // animation still needs starting.
        if(transition == null || !transition.transition(resource, this)) {
            this.setResourceAndAnimate(resource);
        }
        else {
            this.setAnimatableIfPossible(resource);
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        this.setResourceAndAnimate(null);
        this.setDrawable(drawable);
    }

    @Override
    public void onStop() {
        Animatable animatable = this.animatable;
        if(animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        this.setResourceAndAnimate(null);
        this.setDrawable(drawable);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
        // Stops the old animation before setResourceAndAnimate(null) drops the reference, since
        // after that nothing could stop it.
        Animatable animatable = this.animatable;
        if(animatable != null) {
            animatable.stop();
        }

        this.setResourceAndAnimate(null);
        this.setDrawable(drawable);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return ((ImageView) this.view).getDrawable();
    }

    public void setDrawable(Drawable drawable) {
        ((ImageView)this.view).setImageDrawable(drawable);
    }

    protected abstract void setResource(Object resource);
}
