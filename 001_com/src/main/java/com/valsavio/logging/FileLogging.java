/*
 * Keeps log entries in memory and appends them to a text file named with a timestamp, using a
 * background Timer. log only adds a LogEntry to a list while holding that list's lock. The timer
 * task, started by init, takes the same lock, writes every queued entry and empties the list. init
 * must run before any timer exists, so nothing is written until then. If the file cannot be
 * created, queued entries are thrown away on each run.
 */
package com.valsavio.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Very simple file logging implementation, for use in combination with Log.java
 */
public class FileLogging implements LoggingProvider {
  /**
   * Milliseconds before the first flush and between flushes. init reads them once when it
   * schedules the timer, so later changes do not affect a running logger.
   */
  public static int TIMER_DELAY  = 1000;
  public static int TIMER_PERIOD = 1000;

  /**
   * A relative path; AndroidLoggingProvider places it under external storage.
   */
  public static final String LOGGING_DIRECTORY = "valsavio/android/";

  private       Timer             mTimer;
  private       String            mLogName            = "FileLog.txt";
  private       File              mLogFile            = null;
  private final File              mLogDir;
  /**
   * Pending entries, shared by the threads that log and the timer thread. Every access
   * synchronizes on this list.
   */
  private       List<LogEntry>    mLog                = new ArrayList<LogEntry>();
  private       boolean           mLoggingInitialized = false;

  public FileLogging(File logDir) {
    mLogDir = logDir;
  }

  @Override
  public void init() {
    // Set in the finally block even when file creation fails, so the setup runs at most once per
    // instance.
    if(!mLoggingInitialized) {
      mLogName = getLogFileName();
      mLogFile = new File(mLogDir, mLogName);

      LogToFileTask logToFileTask;

      try {
        // The mkdirs result is not checked. If the directory is missing, createNewFile throws
        // IOException and control goes to the catch. An existing file is kept, and later writes
        // append to it.
        mLogDir.mkdirs();
        mLogFile.createNewFile();
        mTimer =  new Timer();
        logToFileTask = new LogToFileTask();
        mTimer.schedule(logToFileTask, TIMER_DELAY, TIMER_PERIOD);
      } catch (IOException e) {
        // A null file makes every later timer run drop the queue instead of writing it.
        android.util.Log.e("FileLogger", "Could not create log file " + mLogFile, e);
        mLogFile = null;
      } finally {
          mLoggingInitialized = true;
      }
    }

  }

  /**
   * The date part is zero-padded, but hour, minute and second are not, so 09:07:03 becomes
   * "9:7:3". The name contains spaces and colons.
   */
  private String getLogFileName() {
    Calendar date = Calendar.getInstance();
    DateFormat dateDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    date.setTimeInMillis(System.currentTimeMillis());
    String dateText = dateDateFormat.format(date.getTime());
    String timeText = date.get(Calendar.HOUR_OF_DAY) + ":" + date.get(Calendar.MINUTE) + ":" + date.get(Calendar.SECOND);
    return (dateText + " " + timeText + " Log.txt");
  }

  @Override
  public void log(String tag, String log, int level, String message) {
    // Nothing is written here; the entry waits for the next timer run.
    LogEntry logEntry = new LogEntry(tag, log, level, message);
    synchronized (mLog) {
      mLog.add(logEntry);
    }
  }

  public void cleanLogDirectory() {
  }

  /**
   * An inner class, so run can reach this logger's queue and file.
   */
  public class LogToFileTask extends TimerTask {
    @Override
    public void run() {
      writeLogFile();
    }
  }


  private void writeLogFile() {
    // callers log from any thread while the timer's thread drains the queue
    synchronized (mLog) {
        if(!mLoggingInitialized) {
          mLog.clear();
          return;
        }

        if (mLogFile != null) {
          PrintWriter fileOut = null;
          try {
            try {
              // Opens the file in append mode on every flush, so each run adds to the end of the
              // earlier output.
              fileOut = new PrintWriter(new BufferedWriter(new FileWriter(mLogFile, true)));
              for (Iterator<LogEntry> i = mLog.iterator(); i.hasNext(); ) {
                LogEntry entry = i.next();
                String levelPrefix;
                // Known prefixes are seven characters wide so the columns line up. An unknown
                // level gets the eight-character "NO LEVEL".
                switch (entry.level) {
                  case android.util.Log.ASSERT:
                    levelPrefix = "ASSERT ";
                    break;
                  case android.util.Log.DEBUG:
                    levelPrefix = "DEBUG  ";
                    break;
                  case android.util.Log.ERROR:
                    levelPrefix = "ERROR  ";
                    break;
                  case android.util.Log.INFO:
                    levelPrefix = "INFO   ";
                    break;
                  case android.util.Log.VERBOSE:
                    levelPrefix = "VERBOSE";
                    break;
                  case android.util.Log.WARN:
                    levelPrefix = "WARN   ";
                    break;
                  default:
                    levelPrefix = "NO LEVEL";
                    break;
                }
                // Each line is the prefix, a space, tag:log, four spaces and the message, for
                // example "WARN    Net:Sock    timeout".
                fileOut.print(levelPrefix);
                fileOut.print(" " + entry.tag + ":" + entry.log);
                fileOut.print("    " + entry.message);
                fileOut.println();
              }
            } catch (IOException e) {
              // This is this package's Log, so the error goes through the configured provider. If
              // that provider feeds this logger, the new entry is queued on the same thread, which
              // already holds the lock, and is removed by the clear below.
              Log.e(this.getClass().getSimpleName(), e.getMessage());
            }
          } finally {
            // The queue is emptied whether or not writing succeeded, so entries that failed to
            // write are dropped, not retried.
            mLog.clear();
            if (fileOut != null) {
              fileOut.flush();
              fileOut.close();
            }
          }

        } else {
          // With no file, entries are discarded on every run, so the list cannot grow without
          // limit.
          mLog.clear();
        }
    }
  }
}
