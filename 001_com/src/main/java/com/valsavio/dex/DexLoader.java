/*
 * Opens a dex file through DexFile.loadDex, writing its optimized output to the given path, then
 * loads every class it lists into a class loader. The two-argument form uses the loader that
 * loaded DexLoader.
 */
package com.valsavio.dex;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;

public class DexLoader {

	public static DexFile loadDex(String sourcePathName, String outputPathName) throws IOException {
		DexFile dxf = DexFile.loadDex(sourcePathName, outputPathName, 0);
		loadClasses(dxf, DexLoader.class.getClassLoader());
		return dxf;
	}	

	public static DexFile loadDex(String sourcePathName, String outputPathName, ClassLoader classLoader) throws IOException {
		DexFile dxf = DexFile.loadDex(sourcePathName, outputPathName, 0);
		loadClasses(dxf, classLoader);
		return dxf;
	}
		
	public static void loadClasses(DexFile dex, ClassLoader classLoader) {
		Enumeration<String> enumerator = dex.entries();
		while (enumerator.hasMoreElements()) {
			String className = enumerator.nextElement();
			// The returned Class is not kept; classes load in the order the dex file lists them.
			dex.loadClass(className, classLoader);
		}

	}
}
