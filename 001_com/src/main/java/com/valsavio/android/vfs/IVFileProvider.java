/*
 * Resolves a path relative to the provider's base into a file.
 */
package com.valsavio.android.vfs;

public interface IVFileProvider {
	IVFile getFile(String casinoPath);
}
