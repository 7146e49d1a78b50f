package com.valsavio.android.vfs;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset file with a fixed descriptor. exists is always true because construction only follows a
 * successful openFd.
 */
public class AssetVFile extends OkioVFile {

	private final AssetFileDescriptor mFileDescriptor;
	private final String mPath;
	private final String mFullPath;

	AssetVFile(AssetFileProvider provider, AssetFileDescriptor fileDescriptor, String casinoPath, String assetPath) {
		super(provider);
		mFileDescriptor = fileDescriptor;
		mPath = casinoPath;
		mFullPath = assetPath;
	}

	@Override
	protected InputStream inputStream() throws IOException {
		return mFileDescriptor.createInputStream();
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
		return "file:///android_asset/" + mFullPath;
	}

	@Override
	public String toString() {
		return "/android_asset/" + mFullPath;
	}
}
