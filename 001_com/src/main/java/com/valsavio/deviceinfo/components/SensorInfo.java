/*
 * Sensor category entry whose setup adds nothing, so its map stays empty.
 */
package com.valsavio.deviceinfo.components;

public class SensorInfo extends Info {
    public static final String TYPE = "sensor";

    @Override
    public void setup() {

    }
}
