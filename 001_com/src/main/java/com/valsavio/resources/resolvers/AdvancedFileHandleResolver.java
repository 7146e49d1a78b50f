/*
 * Maps a file name to a libGDX FileHandle by trying an ordered list of subfolders (a language
 * folder, then the English one, then a global one), checking external storage before the app's
 * bundled assets in each. resolve, resolveDirectory and resolvePath first strip any casino folder
 * and search folder prefixes, so the bare name picks the cache entry and the search always starts
 * from the top of the list. Hits are cached in fileCache, shared by resolve and resolveDirectory,
 * or in filePaths for resolvePath; misses are never cached.
 */
package com.valsavio.resources.resolvers;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.valsavio.logging.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class AdvancedFileHandleResolver implements FileHandleResolver {
    /**
     * Keyed by the stripped name and shared by file and directory lookups.
     */
    private final HashMap<String, FileHandle> fileCache = new HashMap<String, FileHandle>();
    /**
     * Cache for resolvePath; a hit returns the cached FilePath instance itself, so changing it
     * changes later results.
     */
    private final HashMap<String, FilePath> filePaths = new HashMap<String, FilePath>();
    /**
     * The order is the priority: an earlier folder wins when a name exists in several.
     */
    private final ArrayList<String> searchPaths = new ArrayList<String>();
    private final String mInternalCasinoFolderPath;
    /**
     * Absolute storage root, which FileInputStream needs; computed once when the resolver is
     * built.
     */
    private final String mExternalStoragePath = Environment.getExternalStorageDirectory() + "/";
    private String mExternalCasinoFolderPath = "";
    /**
     * Android's asset manager, not the libGDX one, used to open bundled files for existence
     * checks.
     */
    private AssetManager mAssetManager;

    public AdvancedFileHandleResolver(String externalCasinoFolderPath, String internalCasinoFolderPath, String language, Context context) {
        mExternalCasinoFolderPath = externalCasinoFolderPath;
        mInternalCasinoFolderPath = internalCasinoFolderPath;
        mAssetManager = context.getAssets();
        // Example: language fr gives local/fr/, local/en/, global/, while en (in any case) gives
        // only local/en/ and global/, so English is never searched twice.
        if (!language.equalsIgnoreCase("en")) {
            searchPaths.add("local/" + language + "/");
        }
        searchPaths.add("local/en/");
        searchPaths.add("global/");
    }

    /**
     * With the caches and search list empty, resolve and resolveDirectory return null and
     * resolvePath returns an empty FilePath, because no folder is left to try.
     */
    public void dispose() {
        fileCache.clear();
        filePaths.clear();
        searchPaths.clear();
        mAssetManager = null;
    }

    @Override
    public synchronized FileHandle resolve(String fileName) {
        // The whole lookup holds the instance lock, so concurrent resolve calls never interleave
        // their cache reads and writes.
        FileHandle handle = null;
        fileName = normalizePath(fileName);

        // Strip search paths
        try {
            synchronized (searchPaths) {
                // Prefixes come off in list order, so with fr first, local/fr/global/a.png loses
                // local/fr/ and then global/, ending as a.png.
                for (String searchPath : searchPaths) {
                    // Only a leading search path is removed: "global/b.png" becomes "b.png", while
                    // "a/global/b.png" stays as it is.
                    fileName = fileName.startsWith(searchPath) ? fileName.substring(searchPath.length()) : fileName;
                }
            }
        } catch (Exception e) {
            Log.e("This should REALLY never happen! T-Rex, wtf are you doing in Batman's cave");
        }

        // Return our cached file path if it exists
        if (fileCache.containsKey(fileName)) {
            handle = fileCache.get(fileName);
        } else {
            // For each folder, external storage is tried before assets, so with fr first an
            // external local/en/a.png beats the bundled one but not a bundled local/fr/a.png.
            for (int i = 0; handle == null && i < searchPaths.size(); i++) {
                String searchPath = searchPaths.get(i);
                final String searchFileName = searchPath + fileName;

                // Check our external file path
                if (fileExistsExternal(searchFileName)) {
                    handle = getFileHandleExternal(searchFileName);
                }
                // Check our local asset folder
                else if (fileExistsInternal(searchFileName)) {
                    handle = getFileHandleInternal(searchFileName);
                }
            }

            // Only add our cached path if it was found
            if (handle != null) {
                fileCache.put(fileName, handle);
            }
        }

        // null when no folder holds the name; such a miss is probed again on every call.
        return handle;
    }

    /**
     * Removes a leading external folder path, then a leading internal one, each at most once.
     */
    private String normalizePath(String path) {
        if (path.startsWith(mExternalCasinoFolderPath)) {
            path = path.substring(mExternalCasinoFolderPath.length());
        }

        if (path.startsWith(mInternalCasinoFolderPath)) {
            path = path.substring(mInternalCasinoFolderPath.length());
        }

        return path;
    }

    /**
     * Strips and searches in the same order as resolve but tests for directories; since it shares
     * fileCache with resolve, a name cached by either is returned by the other without a new
     * check.
     */
    public FileHandle resolveDirectory(String fileName) {
        FileHandle handle = null;

        fileName = normalizePath(fileName);
        // Strip search paths
        synchronized (searchPaths) {
            for (String searchPath : searchPaths) {
                fileName = fileName.startsWith(searchPath) ? fileName.substring(searchPath.length()) : fileName;
            }
        }

        // Return our cached file path if it exists
        if (fileCache.containsKey(fileName)) {
            handle = fileCache.get(fileName);
        } else {
            // Search for our directory in all search paths
            for (int i = 0; handle == null && i < searchPaths.size(); i++) {
                String searchPath = searchPaths.get(i);

                if (directoryExistsExternal(searchPath + fileName)) {
                    handle = getFileHandleExternal(searchPath + fileName);
                } else if (directoryExistsInternal(searchPath + fileName)) {
                    handle = getDirectoryInternal(searchPath + fileName);
                }
            }

            // Only add our cached path if it was found
            if (handle != null) {
                fileCache.put(fileName, handle);
            }
        }

        return handle;
    }

    private FileHandle getDirectoryInternal(String path) {
        return Gdx.files.internal(mInternalCasinoFolderPath + path);
    }

    /**
     * Checks the name exactly as given, without stripping or search folders, so a bundled
     * global/a.png is found only when passed as global/a.png.
     */
    public boolean fileExists(final String fileName) {
        return fileExistsExternal(fileName) || fileExistsInternal(fileName);
    }

    public AssetManager getAssetManager() {
        return mAssetManager;
    }

    // Grab the root path without the casino folder path
    public String getRootReferencedParentPath(String fileName) {
        // null when resolve finds nothing. Example: with casino/ as the external folder, a handle
        // for casino/local/en/img/a.png has parent casino/local/en/img; removing local/en/ and
        // then casino/ leaves img. replace removes matches anywhere in the path, not only at the
        // start.
        String parentPath = null;
        final FileHandle handle = resolve(fileName);
        if (handle != null) {
            parentPath = handle.parent().path();

            synchronized (searchPaths) {
                // Strip out the search path
                for (int index = 0; index < searchPaths.size(); index++) {
                    parentPath = parentPath.replace(searchPaths.get(index), "");
                }
            }

            // Strip out the casino folder path
            parentPath = parentPath.replace(mExternalCasinoFolderPath, "");
        }

        return parentPath;
    }

    /**
     * On a miss the FilePath built here is returned with both flags false and an empty path, not
     * null, so callers test the flags; only hits go into filePaths.
     */
    public FilePath resolvePath(String fileName) {
        FileHandle handle = null;
        FilePath finalPath = new FilePath();
        fileName = normalizePath(fileName);

        // Strip search paths
        synchronized (searchPaths) {
            for (String searchPath : searchPaths) {
                fileName = fileName.startsWith(searchPath) ? fileName.substring(searchPath.length()) : fileName;
            }
        }

        // Return our cached file path if it exists
        if (filePaths.containsKey(fileName)) {
            finalPath = filePaths.get(fileName);
        } else {
            for (int i = 0; handle == null && i < searchPaths.size(); i++) {
                String searchPath = searchPaths.get(i);

                // Check our external file path
                if (fileExistsExternal(searchPath + fileName)) {
                    handle = getFileHandleExternal(searchPath + fileName);
                    finalPath.setExternal(true);
                    finalPath.setPath(handle.path());
                }
                // Check our local asset folder
                else if (fileExistsInternal(searchPath + fileName)) {
                    handle = getFileHandleInternal(searchPath + fileName);
                    finalPath.setInternal(true);
                    finalPath.setPath(handle.path());
                }
            }

            // Only add our cached path if it was found
            if (handle != null) {
                filePaths.put(fileName, finalPath);
            }
        }

        return finalPath;
    }

    /**
     * A file counts as present when it can be opened; FileNotFoundException from the open gives
     * false, while a failing close still gives true because exists is set first.
     */
    private boolean fileExistsExternal(String fileName) {
        boolean exists = false;
        final InputStream stream;
        try {
            stream = getFileStreamExternal(fileName);
            if (stream != null) {
                exists = true;
                stream.close();
            }
        } catch (IOException e) {
        }
        return exists;
    }

    /**
     * Same open-and-close test against the bundled assets; AssetManager.open throws IOException
     * for a missing asset, which gives false.
     */
    private boolean fileExistsInternal(String fileName) {
        boolean exists = false;

        final InputStream stream;
        try {
            stream = getFileStreamInternal(fileName);
            if (stream != null) {
                exists = true;
                stream.close();
            }
        } catch (IOException e) {
        }
        return exists;
    }

    private boolean directoryExistsInternal(String path) {
        return Gdx.files.internal(mInternalCasinoFolderPath + path).exists();
    }

    private boolean directoryExistsExternal(String path) {
        // Gdx.files.external adds the storage root itself.
        return Gdx.files.external(mExternalCasinoFolderPath + path).exists();
    }

    /**
     * FileInputStream needs an absolute path, so the storage root is prepended here, unlike for
     * the Gdx.files.external handles.
     */
    public InputStream getFileStreamExternal(String fileName) throws FileNotFoundException {
        return new FileInputStream(mExternalStoragePath + mExternalCasinoFolderPath + fileName);
    }

    private InputStream getFileStreamInternal(String fileName) throws IOException {
        return mAssetManager.open(mInternalCasinoFolderPath + fileName);
    }

    private FileHandle getFileHandleExternal(String fileName) {
        return Gdx.files.external(mExternalCasinoFolderPath + fileName);
    }

    private FileHandle getFileHandleInternal(String fileName) {
        return Gdx.files.internal(mInternalCasinoFolderPath + fileName);
    }
}
