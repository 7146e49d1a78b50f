package com.valsavio.profiler;

import com.valsavio.logging.Log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The object is responsible for giving a handy interface for asynchronous profiler calls,
 * you can use the multiple starts, multiple stops, completely out of sequence - in order
 * to benchmark actions throughout the application
 */
public class ProfilerPerf4J {

    static private boolean enabled = false;

    public static boolean postProfiler = true;         // Keep stopped stopwatches for post profiling
    public static boolean profilerLogging = true;     // Printing out the profiler messages

    static private HashMap<String, CasinoStopWatch> mStopWatches = new HashMap<String, CasinoStopWatch>();
    static public String profilerTag = "Valsavio.Profiler";
    /**
     * Incremented only on start; stop records the current value without advancing it, so a stop
     * shares the number of the next start.
     */
    public static long sequence = 0;      // Global sequence controller

    //Starts a profiler of specified name. If already running it is replaced
    static public void start(String profilerName) {
        // When disabled nothing is recorded, but stop still runs and logs an error for the missing
        // name.
        if (isEnabled()) {
            CasinoStopWatch stopwatch = new CasinoStopWatch();
            stopwatch.start(sequence, profilerName);

            sequence++;
            // Starting the same name again replaces the stopwatch and loses the earlier timing.
            mStopWatches.put(profilerName, stopwatch);
        }
    }

    /**
     * Starts a profiler of specified name. If already running it is replaced
     *
     * @param profilerName of the profile to start
     * @param message      attached to the log
     */
    static public void start(String profilerName, String message) {
        if (isEnabled()) {
            CasinoStopWatch stopwatch = new CasinoStopWatch();
            stopwatch.start(profilerName, message, sequence);

            sequence++;
            mStopWatches.put(profilerName, stopwatch);
        }
    }

    /**
     * Stops a currently running profiler and logs its elapsed time
     *
     * @param profilerName of the profile to stop
     */
    static public void stop(String profilerName) {

        // The stopwatch is kept after stopping when post profiling, so stopping the same name
        // twice stops it again and overwrites its stop sequence.
        if (mStopWatches.containsKey(profilerName)) {
            CasinoStopWatch stopWatch = mStopWatches.get(profilerName);

            // Stop the profiler calc
            stopWatch.stop(sequence);

            if (profilerLogging) {
                Log.v(profilerTag, "Profiler", "Tag " + stopWatch.startSequence + ":" + stopWatch.stopSequence + " " +
                        profilerName + " Time:" + stopWatch.getElapsedTime());
            }

            // Keep the stopwatch only when post profiling
            if (!postProfiler) {
                // Without post profiling the stopwatch is removed, leaving nothing for
                // PostProfiler to build from.
                mStopWatches.remove(profilerName);
            }

        } else {
            Log.e(profilerTag, "Profiler", "Stopping profiler " + profilerName
                    + " failed, no such profile running");
        }
    }

    /**
     * Stops a currently running profiler and logs its elapsed time
     *
     * @param profilerName of the profile to stop
     * @param message      attached to the log
     */
    static public void stop(String profilerName, String message) {

        if (mStopWatches.containsKey(profilerName)) {
            CasinoStopWatch stopWatch = mStopWatches.get(profilerName);

            // Stop the profiler calc
            stopWatch.stop(profilerName, message, sequence);

            if (profilerLogging) {
                Log.v(profilerTag, "Profiler",
                        "Tag " + stopWatch.startSequence + ":" + stopWatch.stopSequence + " "
                                + profilerName + " Time:" + stopWatch.getElapsedTime());
            }

            // Keep the stopwatch only when post profiling
            if (!postProfiler) {
                mStopWatches.remove(profilerName);
            }

        } else {
            Log.e(profilerTag, "Profiler", "Stopping profiler " + profilerName
                    + " failed, no such profile running");
        }
    }

    /**
     * Walks the stopwatches for every sequence number; nothing is printed
     */
    public static void printGraph() {
        // Iterates sequence + 1 times over every stopwatch, doing nothing with the entries.
        for (long sx = 0; sx <= sequence; sx++) {
            Iterator it = mStopWatches.entrySet().iterator();
            while (it.hasNext()) {
                it.next();
            }
        }
    }

    static public void flush() {
        // Clears stopwatches but leaves the sequence counter where it was.
        mStopWatches.clear();
    }

    static public boolean isEnabled() {
        return enabled;
    }

    static public void setEnabled(boolean enabled) {
        ProfilerPerf4J.enabled = enabled;
        if (enabled) {
            Log.v(profilerTag, "Profiler", "0.ProfilerStart");
        }
    }

    /**
     * Returns the live map, so changes by the caller affect the profiler.
     */
    public static HashMap<String, CasinoStopWatch> getStopWatches() {
        return mStopWatches;
    }
}
