/*
 * Display category entry whose setup adds nothing, so its map stays empty.
 */
package com.valsavio.deviceinfo.components;

public class DisplayInfo extends Info {
    public static final String TYPE = "display";

    @Override
    public void setup() {

    }
}
