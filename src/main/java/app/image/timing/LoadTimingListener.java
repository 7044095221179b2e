package app.image.timing;

import F1.c_2;

import K6.k_2;

import android.graphics.drawable.Animatable;

public final class LoadTimingListener extends c_2 {
    private final LoadTimingSink listener;

    /**
     * -1 marks a time not yet recorded; the elapsed value is only meaningful after c has run
     * before d.
     */
    private long startTimeMillis = -1L;
    private long endTimeMillis = -1L;

    public LoadTimingListener(LoadTimingSink listener) {
        this.listener = listener;
    }

    @Override
    public void c(String id, Object callerContext) {
        k_2.f(id, "id");
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void d(String id, Object callerContext, Animatable animatable) {
        k_2.f(id, "id");
        endTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            // Reports the milliseconds between the c and d calls on this instance.
            listener.onLoadTime(endTimeMillis - startTimeMillis);
        }
    }
}
