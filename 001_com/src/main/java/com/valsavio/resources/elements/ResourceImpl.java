/*
 * Stores a resource's identity, its package and manifest ids, relative asset and descriptor paths
 * and the root they resolve against, plus the held object and a loaded flag, all exposed through
 * Resource.
 */
package com.valsavio.resources.elements;

public class ResourceImpl implements Resource {

    private String  id;
    private String  type;
    private Object  resource;

    private boolean mLoaded;
    private String  mPackage;
    private String  mManifest;
    private String  mDescriptorPath;
    private String  mAssetPath;
    /**
     * The root is fixed at construction, and both location getters join it with a relative path.
     */
    private String  mResourceRoot;

    /**
     * id and type go through setId and setType, so any override of those setters also applies
     * during construction.
     */
    public ResourceImpl(String id, String type, String resRoot) {
        setId(id);
        setType(type);
        mResourceRoot = resRoot;
    }

    @Override
    public void setDescriptorPath(String descriptorPath) {
        mDescriptorPath = descriptorPath;
    }

    @Override
    public void setAssetPath(String assetPath) {
        mAssetPath = assetPath;
    }

    @Override
    public String getAssetLocation() {
        // For example, a root of assets/ui and an asset path of icons/a.png give
        // assets/ui/icons/a.png; getDescriptorLocation joins paths the same way.
        return mResourceRoot + "/" + mAssetPath;
    }

    @Override
    public String getDescriptorLocation() {
        return mResourceRoot + "/" + mDescriptorPath;
    }

    @Override
    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public void setPackage(String packageID) {
        mPackage = packageID;
    }

    @Override
    public void setManifest(String manifest) {
        mManifest = manifest;
    }

    @Override
    public String getPackage() {
        return mPackage;
    }

    @Override
    public String getManifest() {
        return mManifest;
    }


    @Override
    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Object getResource() {
        return resource;
    }

    @Override
    public void setResource(Object resource) {
        this.resource = resource;
    }

    @Override
    public void dispose() {
        // Clears only the held object; the loaded flag changes only through setLoaded.
        this.resource = null;
    }
}
