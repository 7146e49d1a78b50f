package com.valsavio.android.vfs;

import android.content.res.AssetManager;

import java.io.IOException;

import okio.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read-only provider over packaged assets. Files are resolved relative to mBasePath.
 */
public class AssetFileProvider extends VFileProvider {

	private static final Logger LOG = LoggerFactory.getLogger( AssetFileProvider.class.getSimpleName());
	private final AssetManager mAssetManager;
	private final String mBasePath;

	public AssetFileProvider(AssetManager assetManager, String basePath) {
		mAssetManager = assetManager;
		mBasePath = basePath;
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	protected Source readManifestFile() throws IOException {
		// Currently this provider does not read or write VManifests.
		return null;
	}

	@Override
	protected void writeManifestFile(Source source) throws IOException {
		// Currently this provider does not read or write VManifests.
	}

	@Override
	public IVFile getFile(String casinoPath) {
		IVFile file;
		try {
			String path = VPaths.combine(mBasePath, casinoPath);
			// The descriptor only shows that the asset is there; each read opens the asset anew.
			mAssetManager.openFd(path).close();
			file = new AssetVFile(this, mAssetManager, casinoPath, path);
		} catch (IOException e) {
			file = MissingFile.create(casinoPath);
		}
		return file;
	}
}
