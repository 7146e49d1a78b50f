/*
 * Groups the manifests of one resource package, keyed by manifest id, together with the package
 * id.
 */
package com.valsavio.resources.elements;

import java.util.HashMap;

public class ResourcePackage {

    public String packageID = null;
    public String packageRoot = null;
    public HashMap<String, ResourceManifest> manifestMap;
    private ResourceMap mResourceMap;

    public ResourcePackage() {
        manifestMap = new HashMap<String, ResourceManifest>();
    }

    public void addManifest(ResourceManifest manifest) {
        // Uses the manifest's id as the key, so adding a manifest with an existing id replaces the
        // earlier one.
        manifestMap.put(manifest.id, manifest);
    }

    public void setResourceMap(ResourceMap map) {
        mResourceMap = map;
    }
}
