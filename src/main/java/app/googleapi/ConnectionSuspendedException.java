/*
 * Error that keeps the int cause code passed to onConnectionSuspended.
 */
package app.googleapi;

public class ConnectionSuspendedException extends RuntimeException {

  private final int cause;

  ConnectionSuspendedException(int cause) {
    this.cause = cause;
  }
}
