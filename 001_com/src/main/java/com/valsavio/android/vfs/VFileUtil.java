/*
 * Static helpers for copying between Okio streams and VFS files while computing SHA-1 digests, for
 * comparing files by checksum and for wrapping files as readers. copy(IVFile, IWritableVFile)
 * relies on isUpToDate, which calls getChecksum on both files and so may read both in full.
 */
package com.valsavio.android.vfs;

import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nonnull;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Contains utility functions for VFS.
 */
public class VFileUtil {
	public static final int DEFAULT_BUFFER_SIZE = 4096;
	/**
	 * Name passed to MessageDigest.getInstance for every digest here.
	 */
	public static final String HASH_ALGORITHM = "SHA1";

	public static boolean isUpToDate(@Nonnull IVFile file, @Nonnull IVFile other) {
		Preconditions.checkNotNull(file, "file should not be null.");
		Preconditions.checkNotNull(other, "other should not be null.");
		return file.getChecksum().equals(other.getChecksum());
	}

	/**
	 * Copies the source file and overwrites the target file if it is not up to date.
	 * @param source copies data from the source.
	 * @param target copies data to the target.
	 * @throws FileNotFoundException if source file could not be found.
	 */
	public static void copy(@Nonnull IVFile source, @Nonnull IWritableVFile target) throws IOException {
		Preconditions.checkNotNull(source, "file should not be null.");
		Preconditions.checkNotNull(target, "other should not be null.");
		if (! source.exists()) {
			throw new FileNotFoundException("The source file does not exist. " + source);
		}
		// A missing target is always written; otherwise it is rewritten only when the checksums
		// differ.
		boolean copy = !target.exists();
		if (copy || ! VFileUtil.isUpToDate(source, target)) {
			target.write(source);
		}
	}

	/**
	 * Writes the string to a file.
	 * @param content the content of the file.
	 * @param to the target file.
	 * @throws IOException
	 */
	public static void write(String content, IWritableVFile to) throws IOException {
		Buffer buffer = new Buffer();
		// Encoded as UTF-8 before the target hashes and stores it.
		buffer.writeUtf8(content);
		to.write(buffer);
	}

	public static void copy(Source source, Sink sink) throws IOException {
		BufferedSink bufferedSink;
		if (sink instanceof BufferedSink) {
			bufferedSink = (BufferedSink) sink;
		} else {
			bufferedSink = Okio.buffer(sink);
		}
		bufferedSink.writeAll(source);
		// Closes the sink, and with it any stream it wraps, once the source is exhausted.
		bufferedSink.close();
	}

	public static ByteString copyAndCalculateHash(Source source, OutputStream outputStream) throws IOException {
		MessageDigest messageDigest = createMessageDigest();
		// Bytes are hashed as they pass through to the output, so the content is read only once.
		Sink sink = Okio.sink(new DigestOutputStream(outputStream, messageDigest));
		copy(source, sink);
		// Valid only after copy has closed the sink, when every byte has reached the digest.
		return ByteString.of(messageDigest.digest());
	}

	public static DigestInputStream openDigestInputStream(InputStream inputStream) {
		MessageDigest  messageDigest = createMessageDigest();
		return new DigestInputStream(inputStream, messageDigest);
	}

	private static MessageDigest createMessageDigest() {
		MessageDigest  messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			// very unlikely
			e.printStackTrace();
		}
		return messageDigest;
	}

	public static ByteString calculateHash(Source source) throws IOException {
		return calculateHash(source, DEFAULT_BUFFER_SIZE);
	}

	public static ByteString calculateHash(Source source, int size) throws IOException {
		MessageDigest messageDigest = createMessageDigest();
		Buffer buffer = new Buffer();
		// Each pass moves at most size bytes; a 10000-byte source with the default 4096 takes at
		// least three passes before read returns -1.
		while(source.read(buffer, size) != -1) {
			// Draining the buffer each pass keeps it from growing with the file.
			byte[] data = buffer.readByteArray();
			messageDigest.update(data);
		}
		return ByteString.of(messageDigest.digest());
	}

	public static Reader toReader(IVFile file) throws IOException {
		// InputStreamReader here uses the platform default charset; closing the reader closes the
		// file's source.
		return new BufferedReader(new InputStreamReader(file.read().inputStream()));
	}
}
