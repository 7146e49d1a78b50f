/*
 * Static front over one shared AdvancedFileHandleResolver. init creates it once, most other
 * methods forward to it, and dispose releases it and clears the field. Every forwarding call needs
 * init to have run and dispose not to have run since, otherwise the field is null and the call
 * throws NullPointerException.
 */
package com.valsavio.filemanager;

import android.content.Context;
import android.content.res.AssetManager;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.valsavio.resources.resolvers.AdvancedFileHandleResolver;
import com.valsavio.resources.resolvers.FilePath;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileManager {
    private static AdvancedFileHandleResolver mFileHandleResolver;

    /**
     * A second init while a resolver exists is ignored, so new folder paths or a new language take
     * effect only after dispose.
     */
    static public void init(String externalCasinoFolderPath, String internalCasinoFolderPath, String language, Context androidContext) {
        if (mFileHandleResolver == null) {
            mFileHandleResolver = new AdvancedFileHandleResolver(externalCasinoFolderPath, internalCasinoFolderPath, language, androidContext);
        }
    }

    static public void dispose() {
        if (mFileHandleResolver != null) {
            mFileHandleResolver.dispose();
            mFileHandleResolver = null;
        }
    }

    static public FileHandle resolve(String fileName) {
        return mFileHandleResolver.resolve(fileName);
    }
    
    static public FilePath resolvePath(String filePath) {
    	return mFileHandleResolver.resolvePath(filePath);
    }
 
    static public FileHandle resolveDirectory(String fileName) {
		return mFileHandleResolver.resolveDirectory(fileName);
	}

    /**
     * Works on the handle alone and does not touch the resolver, so it also works before init.
     */
    static public FileHandle resolveDirectory(FileHandle file) {
		return file.parent();
	}
    
    /**
     * Exposes the same instance to code that takes a FileHandleResolver; it is null before init
     * and after dispose.
     */
    static public FileHandleResolver getGlobalFileHandleResolver() {
        return mFileHandleResolver;
    }

	/**
	 * Resolves the path and opens the handle for reading; the caller owns the returned stream and
	 * has to close it.
	 */
	public static InputStream getFileStreamAtPath(String path) {
		return mFileHandleResolver.resolve(path).read();
	}

	public static boolean fileExists(String fileName) {
		return mFileHandleResolver.fileExists(fileName);
	}

	public static String getParentFromFileLocation(String path) {
		return mFileHandleResolver.getRootReferencedParentPath(path);
	}
	public static AssetManager getAssetManager() {
		return mFileHandleResolver.getAssetManager();
	}

	public static InputStream getFileStreamExternal(String externalXML) throws FileNotFoundException {
			return mFileHandleResolver.getFileStreamExternal(externalXML);
	}
}
