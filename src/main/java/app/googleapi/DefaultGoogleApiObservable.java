package app.googleapi;

import com.google.android.gms.location.LocationServices;

public abstract class DefaultGoogleApiObservable extends GoogleApiObservableBase {

  /**
   * Connects with LocationServices.API as its only API.
   */
  protected DefaultGoogleApiObservable(ObservableConfig config) {
    super(config, LocationServices.API);
  }
}
