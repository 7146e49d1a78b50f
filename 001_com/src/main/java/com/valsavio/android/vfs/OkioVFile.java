/*
 * Base for readable files that only supply an input stream; it wraps that stream in Okio sources,
 * resolves children and siblings through the owning provider, and caches a checksum both in the
 * object and in the provider's manifest. getChecksum tries the cached value, then a manifest entry
 * with a matching timestamp, and only then hashes the content.
 */
package com.valsavio.android.vfs;

import com.google.common.base.Strings;
import com.google.common.io.Closer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public abstract class OkioVFile implements IVFile {

	private static final ByteString UTF8_BOM =   ByteString.decodeHex("EFBBBF");

	private final VFileProvider provider;
	private ByteString mChecksum = null;

	protected OkioVFile(VFileProvider provider) {
		this.provider = provider;
	}

	protected VFileProvider getProvider() {
		return provider;
	}

	@Override
	public IVFile getChild(String path) {
		// Joins with java.io.File, e.g. "dir" and "x.png" give "dir/x.png".
		return provider.getFile(new File(getPath(), path));
	}

	@Override
	public IVFile getSibling(String path) {
		String parent = new File(getPath()).getParent();
		// A top-level path such as "b.txt" has no parent, so the name is used as given; "a/b.txt"
		// with "x" gives "a/x".
		if (Strings.isNullOrEmpty(parent)) {
			return provider.getFile(path);
		}
		return provider.getFile(new File(parent, path));
	}

	protected abstract InputStream inputStream() throws IOException;

	/**
	 * Subclasses without timestamps report 0, which matches manifest entries stored with 0.
	 */
	public long getLastModified() {
		return 0;
	}

	public Source source() throws IOException {
		return Okio.source(inputStream());
	}

	@Override
	public ByteString getChecksum() {
		ByteString result;
		try {
			if (mChecksum != null) {
				result = mChecksum;
			} else {
				VFileManifest manifest = provider.getManifest();
				ByteString providerChecksum = manifest.getChecksum(getPath(), getLastModified());
				// An empty result means no entry or a timestamp mismatch; for example, an entry
				// taken at 5000 is ignored once the file reports 6000.
				if (providerChecksum.size() != 0) {
					mChecksum = providerChecksum;
					result = mChecksum;
				} else {
					Source source = source();
					try {
						mChecksum = VFileUtil.calculateHash(source);
					} finally {
						source.close();
					}
					// Storing the new hash notifies the manifest's listener, which for providers
					// rewrites the manifest file.
					manifest.update(getPath(), mChecksum, getLastModified());
					result = mChecksum;
				}
			}
		} catch (IOException e) {
			result = ByteString.EMPTY;
		}
		return result;
	}

	protected void setChecksum(ByteString checksum) {
		if (!((mChecksum != null) && (mChecksum.equals(checksum)))) {
			mChecksum = checksum;
			VFileManifest manifest = provider.getManifest();
			manifest.update(getPath(), mChecksum, getLastModified());
		}
	}

	@Override
	public String readUtf8() throws IOException {
		Closer closer = Closer.create();
		BufferedSource source = null;
		try {
			DigestInputStream digestInputStream = VFileUtil.openDigestInputStream(inputStream());
			closer.register(digestInputStream);
			source = Okio.buffer(
					Okio.source(digestInputStream));
			Buffer bufferedData = new Buffer();
			// read the first three bytes, when there are three, and discard them if they are a BOM.
			if (source.request(3)) {
				ByteString header = source.readByteString(3);
				if (!UTF8_BOM.equals(header)) {
					bufferedData.write(header);
				}
			}
			bufferedData.writeAll(source);
			// The digest stream saw every byte, the BOM included, so the checksum covers the raw
			// file.
			ByteString checksum = ByteString.of(digestInputStream.getMessageDigest().digest());
			setChecksum(checksum);
			return bufferedData.readUtf8();
		} finally {
			closer.close();
			if (source != null) {
				source.close();
			}
		}
	}

	@Override
	public BufferedSource read() throws IOException {
		return Okio.buffer(source());
	}

}
