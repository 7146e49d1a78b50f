/*
 * Keeps one static, process-wide FileRegistry of XML locations keyed by identifier. init replaces
 * it with an empty one, and dispose clears it and drops it.
 */
package com.valsavio.filemanager;

import java.io.InputStream;

public class XMLRegistry {
	/**
	 * Created at class load, so the registry works without init; after dispose only init makes it
	 * usable again.
	 */
	private static FileRegistry mFileRegistry = new FileRegistry();
	
	public static void addXMLToRegistry(String GUID, String fileLocation) {
		mFileRegistry.addFileToRegistry(GUID, fileLocation);
	}
	
	public static void removeXMLFromRegistry(String GUID) {
		mFileRegistry.removeFileFromRegistry(GUID);
	}
	
	public static String getXMLPathFromRegistry(String GUID) {
		return mFileRegistry.getFilePathFromRegistry(GUID);
	}
	
	public static InputStream getFileStream(String GUID) {
		return mFileRegistry.getFileStream(GUID);
	}
	
	public static void init() {
		// Discards any earlier entries without clearing them first.
		mFileRegistry = new FileRegistry();
	}
	
	public static void dispose() { 
		// a game that failed to load never ran init, and its activity still disposes
		if (mFileRegistry != null) {
			mFileRegistry.dispose();
		}
		mFileRegistry = null;
	}
}
