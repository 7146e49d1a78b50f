package com.valsavio.profiler;

/**
 * Valsavio.Profiler
 * <p>
 * The object is responsible for giving a handy interface for asynchronous profiler calls,
 * you can use the multiple starts, multiple stops, completely out of sequence - in order
 * to benchmark actions throughout the application
 */
public class Profiler extends ProfilerPerf4J {

}
