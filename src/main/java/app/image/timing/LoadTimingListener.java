package app.image.timing;

import com.facebook.drawee.controller.BaseControllerListener;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Animatable;

public final class LoadTimingListener extends BaseControllerListener {
    private final LoadTimingSink listener;

    /**
     * -1 marks a time not yet recorded; the elapsed value is only meaningful after onSubmit has run
     * before onFinalImageSet.
     */
    private long startTimeMillis = -1L;
    private long endTimeMillis = -1L;

    public LoadTimingListener(LoadTimingSink listener) {
        this.listener = listener;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        Intrinsics.checkNotNullParameter(id, "id");
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onFinalImageSet(String id, Object callerContext, Animatable animatable) {
        Intrinsics.checkNotNullParameter(id, "id");
        endTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            // Reports the milliseconds between the onSubmit and onFinalImageSet calls on this instance.
            listener.onLoadTime(endTimeMillis - startTimeMillis);
        }
    }
}
