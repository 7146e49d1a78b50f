/*
 * Holds one manifest record: a path, its checksum and the timestamp the checksum was taken at; all
 * three take part in equality.
 */
package com.valsavio.android.vfs;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import okio.ByteString;

class ManifestItem {

	private String path;

	private ByteString checksum;

	private long lastModified;

	/**
	 * Leaves path and checksum null and the timestamp 0; the other constructor sets all three.
	 */
	ManifestItem() {
	}

	public ManifestItem(@Nonnull String path, @Nonnull ByteString checksum, long lastModified) {
		this();
		Preconditions.checkNotNull(path, "Value must not be null. path");
		Preconditions.checkNotNull(path, "Value must not be null. checksum");
		this.path = path;
		this.checksum = checksum;
		this.lastModified = lastModified;
	}

	public String getPath() {
		return path;
	}

	public ByteString getChecksum() {
		return checksum;
	}

	public long getLastModified() {
		return lastModified;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ManifestItem that = (ManifestItem) o;

		if (!path.equals(that.path))
			return false;
		if ( !checksum.equals(that.checksum) ) {
			return false;
		} else if (lastModified != that.lastModified)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = path.hashCode();
		result = 31 * result + checksum.hashCode();
		// Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves, matching
		// equals, which also compares it.
		result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
		return result;
	}
}
