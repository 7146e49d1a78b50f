/*
 * Adds replacing a file's content, from a stream or another file, and deleting it.
 */
package com.valsavio.android.vfs;

import java.io.IOException;

import okio.Source;

public interface IWritableVFile extends IVFile {
	void write(Source source) throws IOException;
	void write(IVFile file) throws IOException;
	void delete();
}
