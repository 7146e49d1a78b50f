/*
 * Maps identifier strings to file locations and opens a stream for a registered identifier through
 * FileManager, which must already be initialised.
 */
package com.valsavio.filemanager;

import java.io.InputStream;
import java.util.HashMap;

public class FileRegistry {
	private HashMap<String, String> mFileRegistry = new HashMap<String, String>();

	public void addFileToRegistry(String GUID, String fileLocation) {
		// Adding an identifier again replaces its earlier location.
		mFileRegistry.put(GUID, fileLocation);
	}

	public void removeFileFromRegistry(String GUID) {
		mFileRegistry.remove(GUID);
	}

	public String getFilePathFromRegistry(String GUID) {
		return mFileRegistry.get(GUID);
	}

	public InputStream getFileStream(String GUID) {
		// An unknown identifier gives null rather than an exception.
		return mFileRegistry.containsKey(GUID) ? FileManager
				.getFileStreamAtPath(mFileRegistry.get(GUID)) : null;
	}

	public void dispose() {
		mFileRegistry.clear();
	}
}
