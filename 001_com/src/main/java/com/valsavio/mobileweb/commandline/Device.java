package com.valsavio.mobileweb.commandline;

/**
 * The device a web runtime command line is built for.
 */
public class Device {
    private final String mModel;

    /**
     * The model is kept as given; null is not checked.
     */
    public Device(String model) {
        mModel = model;
    }

    public String getModel() {
        return mModel;
    }
}
