package app.googleapi;

import connection.ConnectionStatus;

/**
 * Carries the ConnectionStatus from a failed connection attempt.
 */
public class GoogleApiConnectionException extends RuntimeException {

  private final ConnectionStatus connectionResult;

  GoogleApiConnectionException(String detailMessage, ConnectionStatus connectionResult) {
    super(detailMessage);
    this.connectionResult = connectionResult;
  }
}
