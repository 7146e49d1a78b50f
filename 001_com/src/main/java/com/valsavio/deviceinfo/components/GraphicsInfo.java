/*
 * Graphics category entry whose setup adds nothing, so its map stays empty.
 */
package com.valsavio.deviceinfo.components;

public class GraphicsInfo extends Info {
    public static final String TYPE = "graphics";

    @Override
    public void setup() {

    }

}
