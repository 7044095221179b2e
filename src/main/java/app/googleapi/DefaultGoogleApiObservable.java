package app.googleapi;

import apis.DefaultApis;

public abstract class DefaultGoogleApiObservable extends GoogleApiObservableBase {

  /**
   * Connects with DefaultApis.API as its only API.
   */
  protected DefaultGoogleApiObservable(ObservableConfig config) {
    super(config, DefaultApis.API);
  }
}
