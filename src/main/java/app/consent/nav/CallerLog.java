package app.consent.nav;

import android.util.Log;

/**
 * Basic abstracted logging method to work in addition to Android Log class
 */
public abstract class CallerLog {

  static String callerMethod;
  static int callerLine;
  static String callerFile;

  /**
   * Always false, so debug, error and info return before touching the stack or Log.
   */
  public static boolean isEnabled() {
    return false;
  }

  private static void captureCaller(StackTraceElement[] stack) {
    // Index 0 is the logging method that created the Throwable, and index 1 is its caller, whose
    // file name becomes the tag.
    callerFile = stack[1].getFileName();
    callerMethod = stack[1].getMethodName();
    callerLine = stack[1].getLineNumber();
  }

  /**
   * Prefixes the message with the caller's method and line
   */
  private static String formatMessage(String message) {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    sb.append(callerMethod);
    sb.append(":");
    sb.append(callerLine);
    sb.append("]");
    sb.append(message);
    return sb.toString();
  }

  /**
   * Logs a debug level message
   */
  public static void debug(String message) {
    if (CallerLog.isEnabled() == false) {
      return;
    }
    CallerLog.captureCaller(new Throwable().getStackTrace());
    Log.d(callerFile, CallerLog.formatMessage(message));
  }

  /**
   * Logs an error level
   */
  public static void error(String message) {
    if (CallerLog.isEnabled() == false) {
      return;
    }
    CallerLog.captureCaller(new Throwable().getStackTrace());
    Log.e(callerFile, CallerLog.formatMessage(message));
  }

  /**
   * logs an info level
   */
  public static void info(String message) {
    if (CallerLog.isEnabled() == false) {
      return;
    }
    CallerLog.captureCaller(new Throwable().getStackTrace());
    Log.i(callerFile, CallerLog.formatMessage(message));
  }

  /**
   * Logs a verbose level message
   */
  public static void log(String message) {
    if (CallerLog.isEnabled() == false) {
      return;
    }
    CallerLog.captureCaller(new Throwable().getStackTrace());
    Log.v(callerFile, CallerLog.formatMessage(message));
  }

}
