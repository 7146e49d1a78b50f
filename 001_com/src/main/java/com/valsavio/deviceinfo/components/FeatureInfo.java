/*
 * Feature category entry whose setup adds nothing, so its map stays empty.
 */
package com.valsavio.deviceinfo.components;

public class FeatureInfo extends Info {
    public static final String TYPE = "feature";

    @Override
    public void setup() {

    }

}
