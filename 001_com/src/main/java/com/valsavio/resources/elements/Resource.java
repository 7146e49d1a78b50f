/*
 * Defines a loadable resource: its id and type, the package and manifest it came from, asset and
 * descriptor locations built from paths set on it, a held object and a loaded flag.
 */
package com.valsavio.resources.elements;

public interface Resource {

    public String getType();
    public String getId();
    public Object getResource();

    public void setLoaded(boolean loaded);
    public void setId(String id);
    public void setType(String type);
    public void setResource(Object resource);

    public String  getPackage();
    public String  getManifest();
    public void    setPackage(String packageID);
    public void    setManifest(String manifest);
    public void    setDescriptorPath(String descriptorPath);
    public void    setAssetPath(String assetPath);
    public String  getAssetLocation();
    public String  getDescriptorLocation();
    public void    dispose();
    public boolean isLoaded();
}
