/*
 * Memory category entry whose setup adds nothing, so its map stays empty.
 */
package com.valsavio.deviceinfo.components;

public class MemoryInfo extends Info {
    public static final String TYPE = "memory";

    @Override
    public void setup() {

    }
}
