/*
 * Defines how named resources are registered, loaded, unloaded and deregistered, grouped by
 * package, manifest and category. It uses a libGDX FileHandleResolver and a thread count given to
 * init. Most single-resource and package operations report success as a boolean, and lookups
 * return the resource, its element or matching names.
 */
package com.valsavio.resources;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.Array;
import com.valsavio.resources.elements.Resource;

public interface ResourceManager {
	void init(FileHandleResolver resolver, int threadCount);

	String registerResourcePackage(String fileName);
	void beginLoadingResourcePackage(String packageName);
	void beginLoadingManifest(String manifestName);
	void forceLoad();
	boolean update();
	void postLoadPendingResources();
	void dispose();

	float getProgress();
	boolean isResourceRegistered(String name);
	/**
	 * The six strings are positional and all typed String, so callers must keep the order: name,
	 * type, parameters, manifest, package name, category.
	 */
	boolean registerResource(String name, String type, String parameters, String manifest, String packageName, String category);
	boolean loadResource(String name);
	boolean unloadResource(String name);
	boolean deregisterResource(String name);
	boolean unloadPackage(String packageName);
	boolean deregisterPackage(String packageName);
	Resource getResource(String name);
	
	Object getResourceElement(String name);
	boolean isResourceLoaded(String name);
	void listAllResources(String category);
	void logResourceStatus(String name,String msg);

	/**
	 * Returns matching resource names in a libGDX Array. The two variants below also narrow the
	 * match by manifest or by package.
	 */
	Array<String> getResourcesOfType(String type,String param);

	Array<String> getResourcesOfTypeAndManifest(String type,String manifest,String param);
	Array<String> getResourcesOfTypeAndPackage(String type, String packageName,String param);
}
