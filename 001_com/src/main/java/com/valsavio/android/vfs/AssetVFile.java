/*
 * Represents one bundled asset: the bytes come from the asset manager, while checksums and text
 * decoding come from OkioVFile.
 */
package com.valsavio.android.vfs;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset file read through the asset manager. exists is always true because construction only
 * follows a successful openFd.
 */
public class AssetVFile extends OkioVFile {

	private final AssetManager mAssetManager;
	private final String mPath;
	private final String mFullPath;

	AssetVFile(AssetFileProvider provider, AssetManager assetManager, String casinoPath, String assetPath) {
		super(provider);
		mAssetManager = assetManager;
		mPath = casinoPath;
		mFullPath = assetPath;
	}

	@Override
	protected InputStream inputStream() throws IOException {
		// Each call opens a new stream, so read and readUtf8 can be called repeatedly on the same
		// object.
		return mAssetManager.open(mFullPath);
	}

	@Override
	public boolean exists() {
		return true;
	}

	@Override
	public String getPath() {
		return mPath;
	}

	@Override
	public String getUri() {
		// Uses the asset path joined with the base path, not the caller's relative path.
		return "file:///android_asset/" + mFullPath;
	}

	@Override
	public String toString() {
		return "/android_asset/" + mFullPath;
	}
}
