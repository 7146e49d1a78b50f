// Stand-in for the Crosswalk web runtime's command line (no registry serves Crosswalk): set once a process.
package org.chromium.base;

public abstract class CommandLine {
    private static String[] sArgs;

    public static synchronized boolean isInitialized() {
        return sArgs != null;
    }

    public static synchronized void init(String[] args) {
        if (sArgs != null) {
            throw new IllegalStateException("CommandLine already initialized");
        }
        sArgs = args.clone();
    }
}
