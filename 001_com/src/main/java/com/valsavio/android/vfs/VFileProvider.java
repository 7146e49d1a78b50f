/*
 * Base for providers that keep a VFileManifest in some storage. init registers this provider as
 * the manifest's listener and loads the saved JSON, and every later update serialises the whole
 * manifest back through writeManifestFile. Without init, updates are never saved.
 */
package com.valsavio.android.vfs;

import java.io.File;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class VFileProvider implements IVFileProvider, IManifestUpdateListener {


	private static final Logger LOG = LoggerFactory.getLogger(VFileProvider.class.getSimpleName());

	private final VManifestGsonAdapter manifestGsonAdapter = new VManifestGsonAdapter();
	private final VFileManifest manifest = new VFileManifest();

	public void init() {
		manifest.setUpdateListener(this);
		try {
			Source manifestFileSource = readManifestFile();
			// When nothing is stored, the manifest stays empty.
			if (manifestFileSource != null) {
				BufferedSource manifestSource = Okio.buffer(manifestFileSource);
				String json;
				try {
					json = manifestSource.readUtf8();
				} finally {
					manifestSource.close();
				}
				VFileManifest loadedManifest = manifestGsonAdapter.fromJson(json);
				manifest.load(loadedManifest);
			}
		} catch (IOException e) {
			LOG.error("Error reading manifest file.", e);
		}
	}

	protected abstract Source readManifestFile() throws IOException;

	protected abstract void writeManifestFile(Source source) throws IOException;

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public VFileManifest getManifest() {
		return manifest;
	}

	public IVFile getFile(File file) {
		return getFile(file.getPath());
	}

	@Override
	public void onUpdated(VFileManifest manifest) {
		Buffer buffer = new Buffer();
		buffer.writeUtf8(manifestGsonAdapter.toJson(manifest));
		try {
			// Write failures are printed, not thrown, so the caller that updated the manifest
			// carries on.
			writeManifestFile(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
