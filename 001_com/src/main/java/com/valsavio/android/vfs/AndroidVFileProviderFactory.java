/*
 * Hands out one file provider per base location, caching them in a concurrent map keyed by
 * absolute directory path, or by an "/android_asset/" path for assets. Every request builds a
 * fresh provider, but putIfAbsent lets only the first one stored for a key be initialised and
 * returned. Callers asking twice for the same place therefore share one manifest.
 */
package com.valsavio.android.vfs;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AndroidVFileProviderFactory implements IAndroidVFileProviderFactory {

	private final File mExternalStorageDirectory = Environment.getExternalStorageDirectory();
	private final ConcurrentMap<String, IVFileProvider> mProviders = new ConcurrentHashMap<>();
	private Context mContext;

	public AndroidVFileProviderFactory(Context context) {
		mContext = context;
	}

	@Override
	public IWritableVFileProvider getPrivateDir(String name) {
		File baseDir = mContext.getDir(name, Context.MODE_PRIVATE);
		return addPhysicalFileProvider(baseDir, null, null);
	}

	@Override
	public IWritableVFileProvider getExternalDir(String basePath) {
		File baseDir = new File(mExternalStorageDirectory, basePath);
		final String rootPath = mExternalStorageDirectory.getAbsolutePath();
		final String altRootPath = "/sdcard";
		return addPhysicalFileProvider(baseDir, rootPath, altRootPath);
	}

	@Override
	public synchronized IVFileProvider getAssetsDir(String basePath) {
		final String normalizedPath = "/android_asset/" + basePath;
		AssetFileProvider fileProvider = new AssetFileProvider(mContext.getAssets(), basePath);
		// init loads the manifest, so it runs only for the provider that won the slot; a losing
		// instance is dropped uninitialised.
		if (mProviders.putIfAbsent(normalizedPath, fileProvider) == null) {
			fileProvider.init();
		}
		return mProviders.get(normalizedPath);
	}

	private synchronized IWritableVFileProvider addPhysicalFileProvider(final File baseDir, final String rootPath, final String altRootPath) {
		final String normalizedPath = baseDir.getAbsolutePath();
		PhysicalFileProvider fileProvider = new PhysicalFileProvider(baseDir, rootPath, altRootPath);
		if (mProviders.putIfAbsent(normalizedPath, fileProvider) == null) {
			fileProvider.init();
		}
		return (IWritableVFileProvider) mProviders.get(normalizedPath);
	}


}
