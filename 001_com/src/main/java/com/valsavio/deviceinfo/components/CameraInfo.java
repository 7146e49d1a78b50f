/*
 * Camera category entry whose setup adds nothing, so its map stays empty.
 */
package com.valsavio.deviceinfo.components;

public class CameraInfo extends Info {
    public static final String TYPE = "camera";

    @Override
    public void setup() {

    }
}
