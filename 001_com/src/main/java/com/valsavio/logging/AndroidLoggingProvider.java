/*
 * Sends each log line to logcat and, once init has run, to a FileLogging queue under external
 * storage. Two public static flags turn each of the two outputs on or off while the app runs.
 */
package com.valsavio.logging;

import android.os.Environment;

import java.io.File;

/**
 * Android Logging Provider implementation
 */
public class AndroidLoggingProvider implements LoggingProvider {
  public static boolean LOGCAT_ENABLED       = true;
  public static boolean FILELOGGING_ENABLED  = true;

  private FileLogging mFileLogging;

  public AndroidLoggingProvider() {

  }

  /**
   * With FILELOGGING_ENABLED, starts file logging in FileLogging.LOGGING_DIRECTORY on external
   * storage.
   */
  @Override
  public void init() {
    // The null check means repeated init calls create and start only one FileLogging.
    if (FILELOGGING_ENABLED && mFileLogging == null) {
      mFileLogging = new FileLogging(new File(Environment.getExternalStorageDirectory(), FileLogging.LOGGING_DIRECTORY));
      mFileLogging.init();
    }
  }

  @Override
  public void log(String tag, String log, int level, String message) {
    if (LOGCAT_ENABLED) {
      // The logcat tag joins tag and log, so "App" and "Net" give "App - Net". The calling
      // thread's name is appended to the message.
      android.util.Log.println(level, tag + " - " + log, message + " --- (" + Thread.currentThread().getName() + ")");
    }
    // Before init, mFileLogging is null, so entries reach logcat only.
    if (FILELOGGING_ENABLED && mFileLogging != null) {
      mFileLogging.log(tag, log, level, message);
    }
  }
}
