/*
 * Codec category entry whose setup adds nothing, so its map stays empty.
 */
package com.valsavio.deviceinfo.components;

public class CodecInfo extends Info {
    public static final String TYPE = "codec";

    @Override
    public void setup() {

    }
}
