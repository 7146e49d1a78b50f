/*
 * Reads and writes a file at a relative path under the provider's base directory, hashing content
 * while writing and recording the checksum with the file's modification time in the manifest. The
 * timestamp is refreshed only by exists and write, so a manifest hit in getChecksum needs one of
 * them to have run first.
 */
package com.valsavio.android.vfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.ByteString;
import okio.Source;

public class PhysicalVFile extends OkioVFile implements IWritableVFile {

	public static final int NOT_SET = -1;

	protected final File file;
	/**
	 * Stays NOT_SET (-1) until exists or write reads the real modification time.
	 */
	private long lastModified = NOT_SET;
	protected final String path;
	private final File rootDir;
	private String mRootPath = "/";
	private String mAltRootPath = "/";

	PhysicalVFile(PhysicalFileProvider root, String path) {
		super(root);
		this.rootDir = root.getBaseDir();
		this.path = path;
		this.file = new File(rootDir, path);
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public long getLastModified() {
		return lastModified;
	}

	public File getFile() {
		return this.file;
	}

	@Override
	public String getUri() {
		// With the default "/" to "/" the path is unchanged; otherwise every occurrence of the
		// root is replaced.
		return "file://" + getFile().getPath().replace(mRootPath, mAltRootPath);
	}

	@Override
	public boolean exists() {
		boolean result = false;
		if (this.file.exists()) {
			updateTimestamp();
			result = true;
		}
		return result;
	}

	@Override
	public void write(Source source) throws IOException {
		if (!this.file.exists()) {
			File parentDir = this.file.getParentFile();
			// Creates missing parent directories so the output stream can open.
			if (parentDir != null && (!parentDir.exists())) {
				parentDir.mkdirs();
			}
		}
		final ByteString checksum = VFileUtil.copyAndCalculateHash(source, outputStream());
		// Taken after copy has closed the stream, so the stored timestamp matches what a later
		// exists() reads.
		updateTimestamp();
		setChecksum(checksum);
	}

	@Override
	public void write(IVFile file) throws IOException {
		Source source = file.read();
		try {
			this.write(source);
		} finally {
			source.close();
		}
	}

	@Override
	protected InputStream inputStream() throws IOException {
		return new FileInputStream(this.file);
	}

	private OutputStream outputStream() throws FileNotFoundException {
		return new FileOutputStream(this.file);
	}

	@Override
	public void delete() {
		this.file.delete();
		// The manifest entry for this path is not removed.
		lastModified = NOT_SET;
	}

	@Override
	public String toString() {
		return this.file.getAbsolutePath();
	}

	private void updateTimestamp() {
		lastModified = file.lastModified();
	}

	public void setPathReplacement(final String rootPath, final String altRootPath) {
		mRootPath = rootPath;
		mAltRootPath = altRootPath;
	}

}
