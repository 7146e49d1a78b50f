/*
 * Extends the Perf4J stopwatch with a tag and the start and stop positions in a caller-supplied
 * sequence. These are kept in public fields that stay -1 until the matching start or stop call
 * records them.
 */
package com.valsavio.profiler;

import org.perf4j.StopWatch;

/**
 * A specific Perf4j profile
 */
public class CasinoStopWatch extends StopWatch {

    public String tag;
    public long startSequence = -1;
    public long stopSequence = -1;


    public void start(long startSequence, String tag) {
        super.start();
        this.tag = tag;
        this.startSequence = startSequence;
    }

    public void stop(long stopSequence) {
        super.stop();
        this.stopSequence = stopSequence;
    }

    public void start(String tag, String message, long startSequence) {
        super.start(tag, message);
        this.tag = tag;
        this.startSequence = startSequence;
    }

    /**
     * Unlike the other stop, this one also replaces the tag with the one given at stop time.
     */
    public void stop(String tag, String message, long stopSequence) {
        super.stop(tag, message);
        this.tag = tag;
        this.stopSequence = stopSequence;
    }
}
