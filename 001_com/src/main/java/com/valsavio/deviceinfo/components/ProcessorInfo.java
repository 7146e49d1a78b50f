/*
 * Processor entry whose setup adds nothing, so its map stays empty.
 */
package com.valsavio.deviceinfo.components;

public class ProcessorInfo extends Info {
    public static final String TYPE = "processor";

    @Override
    public void setup() {

    }

}
