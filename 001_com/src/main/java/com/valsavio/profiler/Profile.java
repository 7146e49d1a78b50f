package com.valsavio.profiler;

/**
 * Contains specific details about the performance profiling calls
 */
public class Profile {

    /**
     * Time comes from the stopwatch elapsed time; max, min and mean are left at 0.
     */
    public Profile(String tag, long startSequence, long stopSequence, long diff) {
        this.tag = tag;
        this.start = startSequence;
        this.stop = stopSequence;

        this.time = diff;
    }

    public String tag;    // Only getting the given tag
    /**
     * Start and stop are values of the global profiler sequence, not times.
     */
    public long start;    // Containing the START unique integer
    public long stop;     // Containing the END unique integer

    public float max;     // Containing Perf4j: Max time to complete this method

    public float min;     // Containing Perf4j: Min time to complete this method
    public float mean;    // Containing Perf4j: Avg time to complete this method
    public float time;     // Containing Perf4j: Time to complete this method


}
