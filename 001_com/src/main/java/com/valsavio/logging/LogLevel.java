package com.valsavio.logging;

/**
 * Default tag and log names for the Log calls that leave them out.
 */
public class LogLevel {
    public static final String STANDARD_TAG = "Valsavio";
    public static final String STANDARD_LOG = "Standard";

    /**
     * Holds only constants and cannot be instantiated.
     */
    private LogLevel() {
    }
}
