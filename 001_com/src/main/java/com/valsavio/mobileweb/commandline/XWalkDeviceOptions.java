package com.valsavio.mobileweb.commandline;

/**
 * The command line the Crosswalk runtime starts with on a device: the program name first, as a
 * process's command line has it, then the device's switches (none are needed on any model yet).
 */
public class XWalkDeviceOptions {
    private static final String PROGRAM = "xwalk";

    private final Device mDevice;

    public XWalkDeviceOptions(Device device) {
        mDevice = device;
    }

    public String[] get() {
        // A new array on each call, so a caller may change it without affecting later calls.
        return new String[] {PROGRAM};
    }
}
