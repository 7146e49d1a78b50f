package com.valsavio.logging;

/**
 * Interface class for different logging providers.
 */
public interface LoggingProvider {
    public void init();
    /**
     * level takes android.util.Log priority constants such as DEBUG or ERROR.
     */
    public void log(String tag, String log, int level, String message);
}
