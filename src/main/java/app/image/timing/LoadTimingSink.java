package app.image.timing;

/**
 * Receives the time in milliseconds that a {@link LoadTimingListener} measured from submit to final image.
 */
public interface LoadTimingSink {
    void onLoadTime(long millis);
}
