package com.valsavio.logging;

/**
 * Android Logging Provider implementation
 */
public class AndroidLoggingProvider implements LoggingProvider {
  /**
   * Public static switches read on every call, so a change takes effect at once.
   */
  public static boolean LOGCAT_ENABLED       = true;
  public static boolean FILELOGGING_ENABLED  = true;

  public AndroidLoggingProvider() {

  }

  @Override
  public void init() {
  }

  @Override
  public void log(String tag, String log, int level, String message) {
    if (LOGCAT_ENABLED) {
      // The logcat tag joins tag and log, and the thread name is appended to the message.
      android.util.Log.println(level, tag + " - " + log, message + " --- (" + Thread.currentThread().getName() + ")");
    }
  }
}
