package com.valsavio.deviceinfo.components;

import java.util.HashMap;

/**
 * Each Info is a string map filled by its own setup.
 */
public abstract class Info extends HashMap<String, String> {

    public static final String TYPE = "Info";

    /**
     * Static fields are not overridden, so the subclass's own TYPE is looked up by name.
     */
    public String getType() {
        try {
            return (String) getClass().getField("TYPE").get(null);
        } catch (Exception e) {
            return TYPE;
        }
    }


    protected void addEntry(String key, String value) {
        put(key, value);
    }

    public abstract void setup();
}
