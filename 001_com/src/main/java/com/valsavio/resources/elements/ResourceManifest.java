/*
 * Holds one manifest entry read from a package file: its id, its type, its relative location and
 * that location resolved against the package directory.
 */
package com.valsavio.resources.elements;

public class ResourceManifest {
    public String id;
    public String type;
    public String url;
    public String location;
    public String absoluteLocation;
    private ResourceMap mResourceMap;

    /**
     * The url argument is copied into both url and location, so the two fields match right after
     * construction.
     */
    public ResourceManifest(String id, String type, String url, String absoluteLocation) {
        this.id = null;
        this.type = null;
        this.url = null;
        this.location = null;
        this.absoluteLocation = null;

        this.id = id;
        this.type = type;
        this.url = url;
        this.location = url;
        this.absoluteLocation = absoluteLocation;
    }

    public void setResourceMap(ResourceMap map) {
        mResourceMap = map;
    }
}
