/*
 * A static front that passes every log call to a single LoggingProvider chosen with setProvider;
 * while no provider is set, calls do nothing. Each level has three overloads: caller's tag and
 * log; log only, with LogLevel.STANDARD_TAG; or message only, with both standard values. Each
 * overload is mapped to the matching android.util.Log priority.
 */
package com.valsavio.logging;

/**
 *  Static Log Class
 *
 *  Use this class for all your logging. When there is no logging provider set, this class won't
 *  do a thing.
 */

public class Log {
    /**
     * Shared by all callers and not volatile, so set it before other threads start logging if they
     * must see it.
     */
    private static LoggingProvider mLoggingProvider;

    /**
     * Does not call the provider's init. An AndroidLoggingProvider set without init writes only to
     * logcat.
     */
    public static void setProvider(LoggingProvider loggingProvider) {
        mLoggingProvider = loggingProvider;
    }

    /**
     * Calls made before setProvider, or after it is given null, are dropped without error.
     */
    public static void log (String tag, String log, int level, String message) {
        if (mLoggingProvider != null) {
            mLoggingProvider.log(tag, log, level, message);
        }
    }

    /**
     * Three-argument forms pass the caller's tag and log through unchanged.
     */
    public static void d(String tag, String log, String message) {
        log(tag, log, android.util.Log.DEBUG, message);
    }
    /**
     * Two-argument forms keep the given log but use LogLevel.STANDARD_TAG.
     */
    public static void d(String log, String message) {
        log(LogLevel.STANDARD_TAG, log, android.util.Log.DEBUG, message);
    }
    /**
     * One-argument forms use both LogLevel.STANDARD_TAG and LogLevel.STANDARD_LOG.
     */
    public static void d(String message) {
        log(LogLevel.STANDARD_TAG, LogLevel.STANDARD_LOG, android.util.Log.DEBUG, message);
    }

    public static void v(String tag, String log, String message) {
        log(tag, log, android.util.Log.VERBOSE, message);
    }
    public static void v(String log, String message) {
        log(LogLevel.STANDARD_TAG, log, android.util.Log.VERBOSE, message);
    }
    public static void v(String message) {
        log(LogLevel.STANDARD_TAG, LogLevel.STANDARD_LOG, android.util.Log.VERBOSE, message);
    }

    public static void w(String tag, String log, String message) {
        log(tag, log, android.util.Log.WARN, message);
    }
    public static void w(String log, String message) {
        log(LogLevel.STANDARD_TAG, log, android.util.Log.WARN, message);
    }
    public static void w(String message) {
        log(LogLevel.STANDARD_TAG, LogLevel.STANDARD_LOG, android.util.Log.WARN, message);
    }

    public static void e(String tag, String log, String message) {
        log(tag, log, android.util.Log.ERROR, message);
    }
    public static void e(String log, String message) {
        log(LogLevel.STANDARD_TAG, log, android.util.Log.ERROR, message);
    }
    public static void e(String message) {
        log(LogLevel.STANDARD_TAG, LogLevel.STANDARD_LOG, android.util.Log.ERROR, message);
    }

    public static void i(String tag, String log, String message) {
        log(tag, log, android.util.Log.INFO, message);
    }
    public static void i(String log, String message) {
        log(LogLevel.STANDARD_TAG, log, android.util.Log.INFO, message);
    }
    public static void i(String message) {
        log(LogLevel.STANDARD_TAG, LogLevel.STANDARD_LOG, android.util.Log.INFO, message);
    }

    /**
     * Uses the ASSERT priority, which FileLogging writes with the "ASSERT " prefix.
     */
    public static void a(String tag, String log, String message) {
        log(tag, log, android.util.Log.ASSERT, message);
    }
    public static void a(String log, String message) {
        log(LogLevel.STANDARD_TAG, log, android.util.Log.ASSERT, message);
    }
    public static void a(String message) {
        log(LogLevel.STANDARD_TAG, LogLevel.STANDARD_LOG, android.util.Log.ASSERT, message);
    }

}
