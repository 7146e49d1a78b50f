// Stand-in for the Crosswalk web runtime's preferences (no registry serves Crosswalk).
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
    public static final String REMOTE_DEBUGGING = "remote-debugging";

    private static final Map<String, Boolean> sValues = new HashMap<String, Boolean>();

    public static synchronized void setValue(String key, boolean enabled) {
        sValues.put(key, enabled);
    }
}
