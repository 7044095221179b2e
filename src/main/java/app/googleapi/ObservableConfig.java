/*
 * Holds the Context together with the Handler and retry flag read from ClientSettings once, at
 * construction. Later changes to that settings object are not seen here.
 */
package app.googleapi;

import android.content.Context;
import android.os.Handler;

import settings.ClientSettings;

public class ObservableConfig {

  private final Context context;
  private final Handler handler;
  private final boolean retryEnabled;

  public ObservableConfig(Context context, ClientSettings config) {
    this.context = context;
    handler = config.getHandler();
    retryEnabled = config.isRetryEnabled();
  }

  public Context getContext() {
    return context;
  }

  /**
   * Package-private, so only the googleapi classes read the handler and the retry flag.
   */
  Handler getHandler() {
    return handler;
  }

  boolean isRetryEnabled() {
    return retryEnabled;
  }
}
