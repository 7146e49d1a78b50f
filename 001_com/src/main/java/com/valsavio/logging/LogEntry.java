/*
 * One queued log call: tag, log, android.util.Log priority and message, which FileLogging writes
 * later.
 */
package com.valsavio.logging;

public class LogEntry {
    public String tag;
    public String log;
    public String message;
    public int    level;

    public LogEntry(String tag, String log, int level, String message) {
        this.tag = tag;
        this.log = log;
        this.message = message;
        this.level = level;
    }
}
