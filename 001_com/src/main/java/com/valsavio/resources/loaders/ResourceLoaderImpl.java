/*
 * Loads Resource objects by their type string, using a libGDX AssetManager for textures, atlases,
 * bitmap fonts, sounds, music and tracks, and reading font generators, XML streams, shader text
 * and particles at once. Queued types finish only while update or forceLoad runs; postLoadResource
 * or processLoadedResource then copies the finished asset into the Resource and marks it loaded.
 * The AssetManager key is the descriptor location for atlases and bitmap fonts and the asset
 * location for the other queued types, and queueing, collecting and unloading must all use the
 * same key. unloadResource hands queued assets back to the AssetManager and drops the objects of
 * the other types.
 */
package com.valsavio.resources.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.StreamUtils;
import com.valsavio.filemanager.FileManager;
import com.valsavio.logging.Log;
import com.valsavio.resources.elements.Resource;
import com.valsavio.resources.resources.Particle;

import java.io.InputStream;

public class ResourceLoaderImpl implements ResourceLoader {

    private static final int ASYNCHRONOUS_LOAD = 1;
    /**
     * Static, so all instances share one parameter object, and each constructor call replaces it
     * with a fresh one; beginLoad passes it with every BitmapFont it queues.
     */
    private static BitmapFontLoader.BitmapFontParameter mBitmapFontParameter;
    /**
     * Holds every queued asset until unloadResource or dispose releases it.
     */
    private AssetManager mAssetManager;
    private FileHandleResolver mFileHandleResolver;

    /**
     * The same resolver goes to both the AssetManager and the BitmapFont loader, so both look up
     * queued paths through it.
     */
    public ResourceLoaderImpl(final FileHandleResolver fileHandleResolver) {
        if (fileHandleResolver != null) {
            mAssetManager = new AssetManager(fileHandleResolver);
        }
        else {
            Log.e(getClass().getSimpleName(), "Cannot accept a null FileHandleResolver");
            mAssetManager = null;
        }
        mFileHandleResolver = fileHandleResolver;
        // AssetManager.setLoader replaces the loader used for BitmapFont assets, so fonts queued
        // by beginLoad go through this loader with the parameter set below.
        mAssetManager.setLoader(BitmapFont.class, new BitmapFontLoader(fileHandleResolver));
        mBitmapFontParameter = new BitmapFontLoader.BitmapFontParameter();
        // The mipmap minification filter samples the mipmaps that genMipMaps asks for.
        mBitmapFontParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        mBitmapFontParameter.maxFilter = Texture.TextureFilter.Linear;
        mBitmapFontParameter.genMipMaps = true;
    }

    @Override
    public void queueResourceLoad(Resource resource) {
        // Queued types only start loading here; the asset is ready after later update or forceLoad
        // calls.
        beginLoad(resource, ASYNCHRONOUS_LOAD);
    }

    /**
     * Each branch matches one type name, ignoring case, and a type matching none is ignored
     * without error. The last four types are read at once and marked loaded, so postLoadResource
     * returns true for them straight away.
     */
    private void beginLoad(Resource resource, int asynchronousLoad) {
        if (resource.getType().equalsIgnoreCase("TextureAtlas")) {
            // Keyed by the descriptor location, which processLoadedResource and unloadResource
            // also use for this type.
            mAssetManager.load(resource.getDescriptorLocation(), TextureAtlas.class);
        }
        if (resource.getType().equalsIgnoreCase("Texture")) {
            mAssetManager.load(resource.getAssetLocation(), Texture.class);
        }
        if (resource.getType().equalsIgnoreCase("BitmapFont")) {
            mAssetManager.load(resource.getDescriptorLocation(), BitmapFont.class, mBitmapFontParameter);
        }
        if (resource.getType().equalsIgnoreCase("Sound")) {
            mAssetManager.load(resource.getAssetLocation(), Sound.class);
        }
        if (resource.getType().equalsIgnoreCase("Music")) {
            mAssetManager.load(resource.getAssetLocation(), Music.class);
        }
        if (resource.getType().equalsIgnoreCase("Track")) {
            // Track is loaded as Music under the asset location, exactly like Music.
            mAssetManager.load(resource.getAssetLocation(), Music.class);
        }
        if (resource.getType().equalsIgnoreCase("FreeTypeFont")) {
            FileHandle fontFile = FileManager.resolve(resource.getDescriptorLocation());
            // The generator itself is stored, not a generated font; unloadResource disposes it.
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
            resource.setResource(generator);
            resource.setLoaded(true);
        }
        if (resource.getType().equalsIgnoreCase("XML")) {
            // The stream stored here is closed by unloadResource.
            InputStream inputStream = FileManager.getFileStreamAtPath(resource.getDescriptorLocation());
            resource.setResource(inputStream);
            resource.setLoaded(true);
        }
        if (resource.getType().equalsIgnoreCase("Shader")) {
            FileHandle shaderHandle = FileManager.resolve(resource.getDescriptorLocation());
            // The whole shader source is read into one String; a missing or unreadable file makes
            // readString throw, which ends beginLoad.
            String shader =  shaderHandle.readString();
            resource.setResource(shader);
            resource.setLoaded(true);
        }
        if (resource.getType().equalsIgnoreCase("Particle")) {
            FileHandle particleFile = FileManager.resolve(resource.getDescriptorLocation());
            Particle particleEffect = new Particle(particleFile, FileManager.resolveDirectory(particleFile));
            resource.setResource(particleEffect);
            resource.setLoaded(true);
        }
    }

    @Override
    public boolean postLoadResource(Resource resource) {
        // Already loaded resources, including every type beginLoad reads at once, return true
        // without asking the AssetManager; the others are polled, so a caller can repeat this
        // until it returns true.
        return resource.isLoaded()
                ? true
                : processLoadedResource(resource);
    }

    @Override
    public boolean processLoadedResource(Resource resource) {
        // Stays false for unknown types, for the types beginLoad reads at once, and for queued
        // assets the AssetManager has not finished. Example: a Texture queued as a.png gives false
        // until update has loaded it; then get hands over the Texture and the resource is marked
        // loaded.
        boolean successful = false;
        if (resource.getType().equalsIgnoreCase("TextureAtlas")) {
            if (mAssetManager.isLoaded(resource.getDescriptorLocation())) {
                resource.setResource(mAssetManager.get(resource.getDescriptorLocation(), TextureAtlas.class));
                resource.setLoaded(true);
                successful = true;
            }
        }
        else if (resource.getType().equalsIgnoreCase("Texture")) {
            if (mAssetManager.isLoaded(resource.getAssetLocation())) {
                resource.setResource(mAssetManager.get(resource.getAssetLocation(), Texture.class));
                resource.setLoaded(true);
                successful = true;
            }
        }
        else if (resource.getType().equalsIgnoreCase("BitmapFont")) {
            if (mAssetManager.isLoaded(resource.getDescriptorLocation())) {
                resource.setResource(mAssetManager.get(resource.getDescriptorLocation(), BitmapFont.class));
                resource.setLoaded(true);
                successful = true;
            }
        }
        else if (resource.getType().equalsIgnoreCase("Sound")) {
            if (mAssetManager.isLoaded(resource.getAssetLocation())) {
                resource.setResource(mAssetManager.get(resource.getAssetLocation(), Sound.class));
                resource.setLoaded(true);
                successful = true;
            }
        }
        else if (resource.getType().equalsIgnoreCase("Music")) {
            if (mAssetManager.isLoaded(resource.getAssetLocation())) {
                resource.setResource(mAssetManager.get(resource.getAssetLocation(), Music.class));
                resource.setLoaded(true);
                successful = true;
            }
        }
        else if (resource.getType().equalsIgnoreCase("Track")) {
            if (mAssetManager.isLoaded(resource.getAssetLocation())) {
                resource.setResource(mAssetManager.get(resource.getAssetLocation(), Music.class));
                resource.setLoaded(true);
                successful = true;
            }
        }

        return successful;
    }

    @Override
    public boolean unloadResource(Resource resource) {
        // AssetManager.unload lowers a reference count, so an asset queued more than once, or
        // still needed by another asset, stays loaded; success is then false for it.
        boolean successful = false;
        if (resource.getType().equalsIgnoreCase("TextureAtlas")) {
            mAssetManager.unload(resource.getDescriptorLocation());
            successful = !mAssetManager.isLoaded(resource.getDescriptorLocation());
        }
        if (resource.getType().equalsIgnoreCase("Texture")) {
            mAssetManager.unload(resource.getAssetLocation());
            successful = !mAssetManager.isLoaded(resource.getAssetLocation());
        }
        if (resource.getType().equalsIgnoreCase("BitmapFont")) {
            mAssetManager.unload(resource.getDescriptorLocation());
            successful = !mAssetManager.isLoaded(resource.getDescriptorLocation());
        }
        if (resource.getType().equalsIgnoreCase("Sound")) {
            mAssetManager.unload(resource.getAssetLocation());
            successful = !mAssetManager.isLoaded(resource.getAssetLocation());
        }
        if (resource.getType().equalsIgnoreCase("Music")) {
            mAssetManager.unload(resource.getAssetLocation());
            successful = !mAssetManager.isLoaded(resource.getAssetLocation());
        }
        if (resource.getType().equalsIgnoreCase("Track")) {
            mAssetManager.unload(resource.getAssetLocation());
            successful = !mAssetManager.isLoaded(resource.getAssetLocation());
        }
        if (resource.getType().equalsIgnoreCase("FreeTypeFont") ||
                resource.getType().equalsIgnoreCase("XML") ||
                resource.getType().equalsIgnoreCase("Shader") ||
                resource.getType().equalsIgnoreCase("Particle")) {
            // An XML stream is closed and a font generator disposed; the others are only
            // dereferenced below.
            Object loaded = resource.getResource();
            if (loaded instanceof InputStream) {
                StreamUtils.closeQuietly((InputStream) loaded);
            } else if (loaded instanceof FreeTypeFontGenerator) {
                ((FreeTypeFontGenerator) loaded).dispose();
            }
            // These types always count as unloaded, since no AssetManager reference is involved.
            successful = true;
        }
        // The held object is cleared only on success, so a shared asset that is still loaded stays
        // reachable from the resource.
        if (successful) {
            resource.setResource(null);
        }

        return successful;
    }

    @Override
    public synchronized boolean update() {
        boolean result;
        // Synchronized so only one thread advances the AssetManager at a time. AssetManager.update
        // does one step of loading and returns true once all queued assets are loaded; any
        // exception, including one raised when the AssetManager is null, is logged and turned into
        // false, so false means either still loading or failed.
        try {
            result = mAssetManager.update();
        }
        catch (Exception e) {
            if (mAssetManager != null) {
                Log.e(getClass().getSimpleName(), "Exception in asset manager: " + e.getMessage());
            } else {
                Log.e(getClass().getSimpleName(), "Asset Manager is null: " + e.getMessage());
            }
            result = false;
        }

        return result;
    }

    @Override
    public void forceLoad() {
        try {
            // Blocks until every queued asset is loaded; a failure is logged and not rethrown, so
            // the caller gets no exception.
            mAssetManager.finishLoading();
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error in force loading all assets");
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public float getProgress() {
        // Fraction from 0 to 1 of queued assets the AssetManager has loaded; types beginLoad reads
        // at once are not counted.
        return mAssetManager.getProgress();
    }

    @Override
    public void dispose() {
        // Releases the assets the AssetManager holds; objects stored for FreeTypeFont, XML, Shader
        // and Particle resources are released only by unloadResource.
        if(mAssetManager != null) {
            mAssetManager.dispose();
        }
    }
}
