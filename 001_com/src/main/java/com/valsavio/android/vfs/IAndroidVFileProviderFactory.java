/*
 * Creates providers for assets, external storage and private app directories; only the latter two
 * are writable.
 */
package com.valsavio.android.vfs;

public interface IAndroidVFileProviderFactory {

	IVFileProvider getAssetsDir(String file);

	IWritableVFileProvider getExternalDir(String file);

	IWritableVFileProvider getPrivateDir(String name);
}
