/*
 * Serves files under a base directory on disk and keeps the manifest as manifest.json inside that
 * directory. getFile builds a new PhysicalVFile on each call, so state such as the timestamp is
 * not shared between lookups of the same path.
 */
package com.valsavio.android.vfs;

import com.google.common.base.Strings;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class PhysicalFileProvider extends VFileProvider implements IWritableVFileProvider {

	protected final File baseDir;
	private final String mRootPath;
	private final String mAltRootPath;
	private final File manifestFile;

	public PhysicalFileProvider(File baseDir, String rootPath, String altRootPath) {
		this.baseDir = baseDir;
		mRootPath = rootPath;
		mAltRootPath = altRootPath;
		manifestFile = new File(baseDir, VFileManifest.MANIFEST_FILE_NAME);
	}

	@Override
	public IVFile getFile(String fileName) {
		PhysicalVFile physicalVFile = new PhysicalVFile(this, fileName);
		// A path replacement is set only when both roots are given, so private dirs keep the "/"→"/"
		// default.
		if (!Strings.isNullOrEmpty(mRootPath) && !Strings.isNullOrEmpty(mAltRootPath)) {
			physicalVFile.setPathReplacement(mRootPath, mAltRootPath);
		}
		return physicalVFile;
	}

	public File getBaseDir() {
		return baseDir;
	}

	@Override
	protected Source readManifestFile() throws IOException {
		// A missing file yields null, which init treats as no saved manifest.
		return !manifestFile.exists() ? null : Okio.source(manifestFile);
	}

	@Override
	protected void writeManifestFile(Source source) throws IOException {
		// Okio.sink truncates the file, so each write replaces the whole manifest.
		BufferedSink manifestSink = Okio.buffer(Okio.sink(manifestFile));
		try {
			manifestSink.writeAll(source);
		} finally {
			manifestSink.close();
		}
	}

	@Override
	public IWritableVFile createWritableFile(final String path) {
		// The cast holds because getFile always returns a PhysicalVFile.
		return (IWritableVFile) getFile(path);
	}

}
