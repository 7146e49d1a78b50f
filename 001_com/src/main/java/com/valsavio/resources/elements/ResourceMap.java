/*
 * A HashMap that also carries the id of its source manifest.
 */
package com.valsavio.resources.elements;

import java.util.HashMap;

public class ResourceMap<K, V> extends HashMap<K, V> {

    public String manifestID;

    public ResourceMap() {
        this.manifestID = null;
    }
}
