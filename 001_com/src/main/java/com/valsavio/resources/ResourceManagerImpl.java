/*
 * Keeps a registry of resources, keyed by ID, that are described by package and manifest XML
 * files, and drives their asynchronous loading through a ResourceLoader. Registering a package
 * parses its XML and then each manifest it holds. The resulting resources are merged into
 * per-manifest, per-package and global maps, and when two entries share an ID the first one
 * registered is kept. Load requests queue resources with the loader and record their IDs and types
 * as pending. After init(), update() is polled; when the loader finishes, it post-loads the
 * pending resources and then posts a general loaded event plus one event for each known type that
 * was in the batch.
 */
package com.valsavio.resources;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.Array;
import com.valsavio.filemanager.FileManager;
import com.valsavio.filemanager.FileUtils;
import com.valsavio.games.core.framework.eventbus.EventBus;
import com.valsavio.logging.Log;
import com.valsavio.resources.XMLParser.ManifestXmlParser;
import com.valsavio.resources.XMLParser.PackageXmlParser;
import com.valsavio.resources.elements.Resource;
import com.valsavio.resources.elements.ResourceImpl;
import com.valsavio.resources.elements.ResourceManifest;
import com.valsavio.resources.elements.ResourceMap;
import com.valsavio.resources.elements.ResourcePackage;
import com.valsavio.resources.events.BitmapFontResourceLoadedEvent;
import com.valsavio.resources.events.FreeTypeFontResourceLoadedEvent;
import com.valsavio.resources.events.MusicResourceLoadedEvent;
import com.valsavio.resources.events.ParticleResourceLoadedEvent;
import com.valsavio.resources.events.ResourcesLoadedEvent;
import com.valsavio.resources.events.ShaderResourceLoadedEvent;
import com.valsavio.resources.events.SoundResourceLoadedEvent;
import com.valsavio.resources.events.TextureAtlasResourceLoadedEvent;
import com.valsavio.resources.events.TextureResourceLoadedEvent;
import com.valsavio.resources.events.TrackResourceLoadedEvent;
import com.valsavio.resources.events.XMLResourceLoadedEvent;
import com.valsavio.resources.loaders.ResourceLoader;
import com.valsavio.resources.loaders.ResourceLoaderImpl;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ResourceManagerImpl implements ResourceManager{

	/**
	 * Injected by field injection and used only by dispatchLoadedEvents to post the loaded events.
	 */
	@Inject
	private EventBus mEventBus;

    // Maps Resource tag identifiers to resource objects
	@SuppressWarnings("serial")
	private ResourceMap<String, Resource> mResourceMap = new ResourceMap<String, Resource>();
	/**
	 * Filled by processResourcePackage once the package's manifests have been parsed and merged.
	 */
	private Map<String, ResourcePackage> mResourcePackageMap = new HashMap<String, ResourcePackage>();
	/**
	 * Holds only manifests whose XML parsed; a manifest that failed to parse is never added here.
	 */
	private Map<String, ResourceManifest> mResourceManifestMap = new HashMap<String, ResourceManifest>();
	/**
	 * IDs queued but not yet post-loaded. An ID leaves the set only when the loader's post-load
	 * succeeds, so a resource that fails stays pending and is tried again on the next
	 * postLoadPendingResources call.
	 */
	private HashSet<String> mPendingResource = new HashSet<String>();
	/**
	 * One entry per queued resource, duplicates included, so the types in the current batch can be
	 * checked. It is cleared after the events are dispatched, so each batch starts empty.
	 */
	private Array<String> mPendingTypes = new Array<String>();

	private ResourceLoader mResourceLoader;

	/**
	 * Set by the first queued resource and cleared in update() once the loader reports the batch
	 * done.
	 */
	private boolean assetsLoading = false;

	@Override
	public void init(FileHandleResolver fileHandleResolver, int period) {
		mResourceLoader = new ResourceLoaderImpl(fileHandleResolver );
	}


	@Override
	public boolean update() {

		if(assetsLoading ){
			if(mResourceLoader.update() ){
				postLoadPendingResources();
				assetsLoading=false;

				//Dispatch load complete event
				dispatchLoadedEvents();

			}
			// Done only once the batch went through post-load and its loaded events.
			return !assetsLoading;
		}
		else{
			return true;
		}
	}



	@Override
	public synchronized Resource getResource(String resourceID){
		return mResourceMap.get(resourceID);
	}


	@Override
	public synchronized Object getResourceElement(String resourceID){
		// The ID must be registered, since the map lookup is dereferenced directly.
		return mResourceMap.get(resourceID).getResource();
	}


	@Override
	public boolean isResourceLoaded(String resourceID){
		// Same precondition as getResourceElement: an unknown ID has no resource to ask.
		Resource resource =mResourceMap.get(resourceID);

        return resource.isLoaded();
	}

	@Override
	public boolean isResourceRegistered(String resourceID){
		return mResourceMap.containsKey(resourceID);
	}



	@Override
    public boolean loadResource(String resourceId) {
		if(mResourceMap.containsKey(resourceId)){
			if(mResourceMap.get(resourceId).isLoaded()){
				//Resource load requested but already loaded
				return true;
			}
			else {
				queueResourceLoad(mResourceMap.get(resourceId));
				return true;
			}
		}
		else{
			//Resource isn't registered
			return false;
		}

	}

	/**
	 * The ID set collapses repeats, while the types array gains an entry on every call;
	 * dispatchLoadedEvents only asks whether a type is present.
	 */
	private void queueResourceLoad(Resource resource){
		mResourceLoader.queueResourceLoad(resource);
		mPendingResource.add(resource.getId());
		mPendingTypes.add(resource.getType());
		if(!assetsLoading ){
			assetsLoading=true;
		}
	}

	/**
	 * Removes the ID from the pending set only when the loader reports that post-load succeeded.
	 */
	public boolean postLoadResource(Resource resource){

		if(mResourceLoader.postLoadResource(resource)){
			mPendingResource.remove(resource.getId());
			return true;
		}
		else{
			return false;
		}

	}




	@Override
	public void  beginLoadingResourcePackage(String resourcePackageID){

		// Queues every resource of the package for loading; loading proceeds in update()

		Iterator<Entry<String,Resource>> resources = mResourceMap.entrySet().iterator();

		while(resources.hasNext()){
			Entry<String,Resource> entry =resources.next();
			Resource resource = entry.getValue();
			if (resource.getPackage().equalsIgnoreCase(resourcePackageID)){				
				queueResourceLoad(resource);
			}
		}
	}

	@Override
	public void  beginLoadingManifest(String manifestID){

		// Queues every resource of the manifest for loading; loading proceeds in update()

		Iterator<Entry<String,Resource>> resources = mResourceMap.entrySet().iterator();

		while(resources.hasNext()){
			Entry<String,Resource> entry =resources.next();
			Resource resource = entry.getValue();
			// The manifest match is case-insensitive and needs a non-null manifest on every
			// registered resource.
			if (resource.getManifest().equalsIgnoreCase(manifestID)){				
				queueResourceLoad(resource);
			}
		}

	}



	@Override
	public void postLoadPendingResources(){
		// Iterates a clone because postLoadResource removes IDs from mPendingResource, and
		// changing the live set while iterating it would throw ConcurrentModificationException.
		HashSet<String> tempSet = (HashSet <String>)mPendingResource.clone();
		Iterator<String> pendingResources = tempSet.iterator();

		while(pendingResources.hasNext()){
			Resource resource =mResourceMap.get(pendingResources.next());
			postLoadResource(resource);
		}

	}

	/**
	 * Post-loads every resource in the package, whether pending or not; each one that succeeds is
	 * also dropped from the pending set.
	 */
	public void postLoadResourcePackage(String resourcePackageID){
		Iterator<Entry<String,Resource>> resources = mResourceMap.entrySet().iterator();
		
		while(resources.hasNext()){
			Entry<String,Resource>  entry =resources.next();
			Resource resource = entry.getValue();
			if (resource.getPackage().equalsIgnoreCase(resourcePackageID) ){
				postLoadResource(resource);
			}
		}
	}



	@Override
	public String registerResourcePackage(String xmlPackageLocation) {
		InputStream xml = FileManager.getFileStreamAtPath(xmlPackageLocation);
		PackageXmlParser packageXmlParser = new PackageXmlParser();
		String registeredPackageID =null;
		ResourcePackage resourcePackage;
		try {
			resourcePackage = packageXmlParser.parse(xml, xmlPackageLocation);
			if(resourcePackage==null){
				return registeredPackageID;
			}
		} catch (IOException e) {
			Log.e("ResourceManagerImpl", "IO Exception xml at " + xmlPackageLocation + " : " + e.getMessage());
			return registeredPackageID;
		}

		// The package root is the directory holding the package XML; it is set before the
		// manifests are processed.
		resourcePackage.packageRoot = FileManager.getParentFromFileLocation(xmlPackageLocation);
		processResourcePackage(resourcePackage);

			registeredPackageID=resourcePackage.packageID;
			return registeredPackageID;
		
	}



	@Override
	public boolean registerResource(String id,String type, String assetPath, String descriptorPath,String packageID,String manifestID) {


		if(mResourceMap.containsKey(id)){
			//ResourceImpl already registered under this ID
			return false;
		}
		else{
			Resource resource =  new ResourceImpl(id,type, FileUtils.filePathOnly(descriptorPath));
			resource.setAssetPath(assetPath);
			// The descriptor location joins the root and this path, so the path keeps only the file name.
			resource.setDescriptorPath(descriptorPath.substring(descriptorPath.lastIndexOf('/') + 1));
			resource.setPackage(packageID);
			resource.setManifest(manifestID);

			mResourceMap.put(id,resource);

			return true;


		}
	}

	/**
	 * Each parsed manifest is stored and merged into the package map; then the package is stored
	 * and its map merged into the global map. An ID present in two manifests keeps whichever
	 * manifest the HashMap iteration reached first.
	 */
	private void processResourcePackage(ResourcePackage resourcePackage){

		HashMap<String, ResourceManifest> manifestMap =resourcePackage.manifestMap;
		Iterator<Entry<String,ResourceManifest>> it = manifestMap.entrySet().iterator();

		ResourceMap<String,Resource> packageResources = new ResourceMap();

		while (it.hasNext()) {
			Entry<String,ResourceManifest> entry = it.next();
			ResourceManifest resourceManifest =entry.getValue();

			// A manifest that cannot be read or parsed yields a null map here and is skipped.
			ResourceMap<String,Resource> manifestResources = parseResourceManifest(resourceManifest.absoluteLocation, resourcePackage.packageID);
			if (manifestResources == null) {
				continue;
			}
			resourceManifest.setResourceMap(manifestResources);
			mResourceManifestMap.put(resourceManifest.id, resourceManifest);
			addToResourceMap(manifestResources,packageResources);

		}

		resourcePackage.setResourceMap(packageResources);
		mResourcePackageMap.put(resourcePackage.packageID, resourcePackage);
		addToResourceMap(packageResources,mResourceMap);


	}



	/**
	 * Example: a source of {a, b} and a target of {b} leave a copy of {a}, so only a is added and
	 * the target's b object stays as it was.
	 */
	private void addToResourceMap(ResourceMap<String,Resource> sourceMap, ResourceMap<String,Resource> targetMap){
		Map<String,Resource> tempMap = new HashMap(sourceMap);
		// The copy loses target's keys, so a duplicate ID from a later manifest or package keeps the
		// earlier Resource in the target map.
		tempMap.keySet().removeAll(targetMap.keySet());
		targetMap.putAll(tempMap);
	}

	@Override
	public boolean deregisterPackage(String packageID) {

		// Called to de-register a package from the system. Resources registered within this package will be lost(i.e will not be tracked by the system).

		// Iterates over a copy, since deregisterResource removes from the map.
		Iterator<Entry<String,Resource>> resources = new HashMap<String,Resource>(mResourceMap).entrySet().iterator();
		Boolean packageFound = false;
		while(resources.hasNext()){
			Map.Entry<String,Resource>  entry = resources.next();
			Resource resource = entry.getValue();
			// A package match is case-insensitive and relies on every registered resource having a
			// non-null package name.
			if ( resource.getPackage().equalsIgnoreCase(packageID ) ){
				packageFound = true;
				deregisterResource(resource.getId());
			}
		}

		return packageFound;
	}

	@Override
	public boolean unloadPackage(String packageID) {

		//Unloads all resources within a package
		Iterator<Entry<String,Resource>>  resources = mResourceMap.entrySet().iterator();
		Boolean packageFound = false;
		while(resources.hasNext()){
			Map.Entry<String,Resource>  entry = resources.next();
			Resource resource = entry.getValue();
			if ( resource.getPackage().equalsIgnoreCase(packageID ) ){
				packageFound = true;
				unloadResource(resource.getId());
			}
		}

		return packageFound;
	}

	@Override
	public boolean unloadResource(String resourceID){

		if(mResourceMap.containsKey(resourceID)){

			Resource resource = mResourceMap.get(resourceID);
			// A resource the loader unloaded is no longer loaded, and can be loaded again.
			boolean unloaded = mResourceLoader.unloadResource(resource);
			if (unloaded) {
				resource.setLoaded(false);
			}
			return unloaded;
		}
		return false;

	}

	@Override
	public boolean deregisterResource(String resourceID) {

		// De-register a resource from the system.

		if(mResourceMap.containsKey(resourceID)){
			Resource resource = mResourceMap.get(resourceID);
			if(resource.isLoaded()){
				if(unloadResource(resourceID)){
					resource.dispose();
					mResourceMap.remove(resourceID);
				}
			}
			else{
				resource.dispose();
				mResourceMap.remove(resourceID);
			}
			return true;
		}

		return false;
	}

	@Override
	public void dispose() {
		if(mResourceLoader!=null){
			mResourceLoader.dispose();
		}
	}



	/**
	 * Returns null on an IOException, which processResourcePackage treats as a manifest to skip.
	 */
	private  ResourceMap<String,Resource> parseResourceManifest(String xmlManifestLocation,String packageName){

		InputStream xml = FileManager.getFileStreamAtPath(xmlManifestLocation);
		FileManager.getParentFromFileLocation(xmlManifestLocation);
		ManifestXmlParser manifestXmlParser = new ManifestXmlParser();
		ResourceMap<String,Resource> resourceMap=null;

		try {
			resourceMap = manifestXmlParser.parse(xml, xmlManifestLocation, packageName);
		} catch (IOException e) {
			Log.e("ResourceManagerImpl", "IO Exception xml at " + xmlManifestLocation + " : " + e.getMessage());
		}
		return resourceMap;

	}


	@Override
	public void forceLoad() {
		mResourceLoader.forceLoad();
		
	}




	/**
	 * A type's event is posted if at least one resource of that type was queued in the batch.
	 * contains(..., false) compares with equals, so the type names must match exactly, including
	 * case. Types outside these ten only trigger the general ResourcesLoadedEvent.
	 */
	private void dispatchLoadedEvents(){
		//ResourceImpl load complete event
		mEventBus.post(new ResourcesLoadedEvent());

		// For texture atlases, the loaded IDs are also written to the verbose log before the event
		// is posted.
		if( mPendingTypes.contains("TextureAtlas", false) ){
			//Texture atlas loaded
			Log.i("Resources", "TextureAtlas loaded");
			listAllResources("TextureAtlas");
			mEventBus.post(new TextureAtlasResourceLoadedEvent());
		}
		if( mPendingTypes.contains("BitmapFont", false) ){
			mEventBus.post(new BitmapFontResourceLoadedEvent());
		}
		if( mPendingTypes.contains("FreeTypeFont", false) ){
			mEventBus.post(new FreeTypeFontResourceLoadedEvent());
		}
		
		if( mPendingTypes.contains("Particle", false) ){
			mEventBus.post(new ParticleResourceLoadedEvent());
		}
		if( mPendingTypes.contains("Music", false) ){
			mEventBus.post(new MusicResourceLoadedEvent());
			//Music(Stream) loaded
		}
		if( mPendingTypes.contains("Track", false) ){
			mEventBus.post(new TrackResourceLoadedEvent());
			//Track loaded
		}
		if( mPendingTypes.contains("Sound", false) ){
			mEventBus.post(new SoundResourceLoadedEvent());
			//Sound Loaded
		}
		if( mPendingTypes.contains("Texture", false) ){
			//Texture loaded
			mEventBus.post(new TextureResourceLoadedEvent());

		}		
		if( mPendingTypes.contains("XML", false) ){
			//XML loaded
			mEventBus.post(new XMLResourceLoadedEvent());

		}
		if( mPendingTypes.contains("Shader", false) ){
			mEventBus.post(new ShaderResourceLoadedEvent());
			//Shaders loaded
		}
		mPendingTypes.clear();
	}


	@Override
	public float getProgress() {
		return mResourceLoader.getProgress();
		
	}



	@Override
	public  Array<String> getResourcesOfType(String type, String status) {

		Array<String> resourceIDs = new Array();
		Iterator<Entry<String,Resource>>  resources = mResourceMap.entrySet().iterator();

		while(resources.hasNext()){
			Entry<String,Resource>  entry = resources.next();
			Resource resource = entry.getValue();
			if ( resource.getType().equalsIgnoreCase(type ) ){
				if ( status.equalsIgnoreCase("ALL") ) {
					resourceIDs.add(resource.getId());
				} else if (status.equalsIgnoreCase("LOADED")){
					if(resource.isLoaded()){
						resourceIDs.add(resource.getId());
					}
				} else if (status.equalsIgnoreCase("UNLOADED")){
					if(!resource.isLoaded()){
						resourceIDs.add(resource.getId());
					}

				} else {
					resourceIDs.add(resource.getId());

				}
			}
		}

		return resourceIDs;
	}

	@Override
	public Array<String> getResourcesOfTypeAndPackage(String type,
                                                      String status, String packageId) {
		Array<String> resourceIDs = new Array<String>();
		Iterator<Entry<String,Resource>>  resources = mResourceMap.entrySet().iterator();

		while(resources.hasNext()){
			Entry<String,Resource>  entry = resources.next();
			Resource resource = entry.getValue();
			if(resource.getPackage().equalsIgnoreCase(packageId) ){
				if ( resource.getType().equalsIgnoreCase(type ) ){
					if ( status.equalsIgnoreCase("ALL") ) {
						resourceIDs.add(resource.getId());
					} else if (status.equalsIgnoreCase("LOADED")){
						if(resource.isLoaded()){
							resourceIDs.add(resource.getId());
						}
					} else if (status.equalsIgnoreCase("UNLOADED")){
						if(!resource.isLoaded()){
							resourceIDs.add(resource.getId());
						}

					} else {
						resourceIDs.add(resource.getId());

					}
				}
			}
		}

		return resourceIDs;
	}

	@Override
	public Array<String> getResourcesOfTypeAndManifest(String type,
                                                       String status, String manifestId) {
		Array<String> resourceIDs = new Array();
		Iterator<Entry<String,Resource>>  resources = mResourceMap.entrySet().iterator();

		while(resources.hasNext()){
			Entry<String,Resource>  entry =resources.next();
			Resource resource = entry.getValue();
			if(resource.getManifest().equalsIgnoreCase(manifestId)  ){
				if ( resource.getType().equalsIgnoreCase(type ) ){
					if ( status.equalsIgnoreCase("ALL") ) {
                        resourceIDs.add(resource.getId());
					} else if (status.equalsIgnoreCase("LOADED")){
						if(resource.isLoaded()){
                            resourceIDs.add(resource.getId());
						}
					} else if (status.equalsIgnoreCase("UNLOADED")){
						if(!resource.isLoaded()){
                            resourceIDs.add(resource.getId());
						}

					} else {
                        resourceIDs.add(resource.getId());

					}
				}
			}
		}

		return resourceIDs;
	}




	@Override
	public void logResourceStatus(String manifesttag,String packagetag){


		Log.v("ResourceManagerImpl", "Registered Resources and Current Status:");
		Log.v("ResourceManagerImpl", "=============================");

        Iterator<Entry<String,Resource>> it = mResourceMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String,Resource>  entry = it.next();
			Resource resource =entry.getValue();

			// Skips a resource that fails either non-null filter.
			if( (packagetag != null && !packagetag.equalsIgnoreCase(resource.getPackage())) || (manifesttag != null && !manifesttag.equalsIgnoreCase(resource.getManifest()))  ){
				//Skip
			}
			else{
		

			Log.v("ResourceManagerImpl", "ResourceImpl Name: "+ resource.getId());
			Log.v("ResourceManagerImpl", "Type: "+ resource.getType() +  " Loaded: " + resource.isLoaded() );
            Log.v("ResourceManagerImpl", "Package: "+ resource.getPackage() + "");

            Log.v("ResourceManagerImpl", "Manifest: "+ resource.getManifest()+"");
			Log.v("ResourceManagerImpl", "Asset Path: "+ resource.getAssetLocation()+"");
			Log.v("ResourceManagerImpl", "Descriptor Path: "+ resource.getDescriptorLocation()+"");
			Log.v("ResourceManagerImpl", "=============================");
			}

		}
	}


	@Override
	public void listAllResources(String resourceType){

		getResourcesOfType(resourceType,"ALL");
		Array<String> loadedResources =getResourcesOfType(resourceType,"LOADED");
		getResourcesOfType(resourceType,"UNLOADED");

		Log.v(getClass().getSimpleName(), "==================================================");
		Log.v(getClass().getSimpleName(), " ");

		Log.v(getClass().getSimpleName(), "All Loaded " +resourceType+ " Resources:");

		printArray(loadedResources);

		Log.v(getClass().getSimpleName(), " ");
		Log.v(getClass().getSimpleName(), "==================================================");

	}

	/**
	 * Writes each ID on its own verbose log line, tagged with this class's simple name.
	 */
	private void printArray(Array<String> array){
		for (String entry : array){
			Log.v(getClass().getSimpleName(), entry );
		}
	}
}
