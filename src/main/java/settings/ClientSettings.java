package settings;

import android.os.Handler;

/**
 * Settings for the Google API client observables: the handler their callbacks run on (null keeps
 * the client's default) and whether a suspended connection is retried.
 */
public class ClientSettings {

    private final Handler handler;
    private final boolean retryEnabled;

    public ClientSettings(Handler handler, boolean retryEnabled) {
        this.handler = handler;
        this.retryEnabled = retryEnabled;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }
}
