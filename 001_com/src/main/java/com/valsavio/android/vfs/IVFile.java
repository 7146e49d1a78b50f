/*
 * Read-only view of a file by relative path, with a checksum, an existence test and lookups of
 * nearby files.
 */
package com.valsavio.android.vfs;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

public interface IVFile {
	String getPath();
	ByteString getChecksum();
	boolean exists();

	String readUtf8() throws IOException;

	BufferedSource read() throws IOException;

	String getUri();

	IVFile getChild(String path);

	IVFile getSibling(String path);

}
