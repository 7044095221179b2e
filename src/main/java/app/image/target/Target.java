package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.k_2;

import imagerequest.LoadRequest;

import imagetransition.ResourceTransition;

/**
 * Callbacks a load request drives on its destination. setRequest and getRequest keep the request
 * paired with this target.
 */
public interface Target extends k_2 {
    void setRequest(LoadRequest request);

    void onResourceReady(Object resource, ResourceTransition transition);

    void getSize(SizeCallback callback);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void removeSizeCallback(SizeCallback callback);

    LoadRequest getRequest();

    void onLoadCleared(Drawable drawable);
}
