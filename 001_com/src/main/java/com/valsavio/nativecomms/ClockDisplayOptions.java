/*
 * Clock placement choices, each carrying its own name as Value; parse maps a string back to a
 * constant through a lookup table and falls back to NONE.
 */
package com.valsavio.nativecomms;

import java.util.HashMap;

public enum ClockDisplayOptions {
    NONE("NONE"), LEFT_TOP("LEFT_TOP"), LEFT_BOTTOM("LEFT_BOTTOM"), CENTRE_TOP("CENTRE_TOP"), CENTRE_BOTTOM("CENTRE_BOTTOM"), RIGHT_TOP("RIGHT_TOP"), RIGHT_BOTTOM("RIGHT_BOTTOM");

    public final String Value;

    /**
     * Filled by the static block once all constants exist, keyed by Value.
     */
    private static HashMap<String, ClockDisplayOptions> sValueMap = new HashMap<String, ClockDisplayOptions>();

    ClockDisplayOptions(final String value) {
        Value = value;
    }

    static {
        for (final ClockDisplayOptions item : ClockDisplayOptions.values()) {
            sValueMap.put(item.Value, item);
        }
    }

    public static ClockDisplayOptions parse(final String val) {
        // Unknown text and null both miss the map, so parse("TOP") returns NONE.
        if (!sValueMap.containsKey(val)) {
            return NONE;
        }

        return sValueMap.get(val);
    }
}
