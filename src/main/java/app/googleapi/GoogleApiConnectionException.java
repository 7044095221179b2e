package app.googleapi;

import com.google.android.gms.common.ConnectionResult;

/**
 * Carries the ConnectionResult from a failed connection attempt.
 */
public class GoogleApiConnectionException extends RuntimeException {

  private final ConnectionResult connectionResult;

  GoogleApiConnectionException(String detailMessage, ConnectionResult connectionResult) {
    super(detailMessage);
    this.connectionResult = connectionResult;
  }
}
