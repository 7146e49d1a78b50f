/*
 * A provider whose files can be obtained as writable for creating or replacing content.
 */
package com.valsavio.android.vfs;

public interface IWritableVFileProvider extends IVFileProvider {
	IWritableVFile createWritableFile(String destinationPath);
}
