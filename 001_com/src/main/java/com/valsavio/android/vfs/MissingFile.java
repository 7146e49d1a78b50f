/*
 * Represents a path that has no file: exists is false, reads throw IOException, and relative
 * lookups return null. AssetFileProvider returns it when an asset cannot be opened.
 */
package com.valsavio.android.vfs;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

public class MissingFile implements IVFile {

	private final String mPath;
	private ByteString mChecksum;

	private MissingFile(String path, ByteString checksum) {
		mPath = path;
		mChecksum = checksum;
	}

	public static MissingFile create(String casinoPath) {
		return new MissingFile(casinoPath, ByteString.EMPTY);
	}

	/**
	 * The checksum is given as hex text, so isUpToDate against this file compares that value
	 * rather than an empty one.
	 */
	public static MissingFile create(final String casinoPath, final String checksum) {
		return new MissingFile(casinoPath, ByteString.decodeHex(checksum));
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ByteString getChecksum() {
		return mChecksum;
	}

	@Override
	public String getPath() {
		return mPath;
	}

	@Override
	public String getUri() {
		// String concatenation turns a null path into the text "null" instead of returning null.
		return "" + mPath;
	}

	@Override
	public BufferedSource read() throws IOException {
		throw new IOException("File is missing. " + mPath);
	}

	@Override
	public String readUtf8() throws IOException {
		throw new IOException("File is missing. " + mPath);
	}

	@Override
	public IVFile getChild(String path) {
		return null;
	}

	@Override
	public IVFile getSibling(String path) {
		return null;
	}
}
