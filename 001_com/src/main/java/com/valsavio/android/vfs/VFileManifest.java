/*
 * Keeps an in-memory map from path to checksum record, sorted by path, which providers persist.
 * Only update notifies the listener; set, load, remove and reset change entries silently, so
 * loading a saved manifest does not write it back.
 */
package com.valsavio.android.vfs;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;

import okio.ByteString;

public class VFileManifest {
	public static final String MANIFEST_FILE_NAME = "manifest.json";
	private final ConcurrentMap<String, ManifestItem> items = new ConcurrentSkipListMap<>();
	private IManifestUpdateListener updateListener = null;

	public void setUpdateListener(final IManifestUpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public void add(IVFile file) {
		set(createItem(file));
	}

	public Iterable<ManifestItem> getItems() {
		return items.values();
	}

	ManifestItem set(ManifestItem item) {
		return items.put(item.getPath(), item);
	}

	protected ManifestItem createItem(IVFile file) {
		String path = file.getPath();
		ByteString checksum = file.getChecksum();
		// With timestamp 0, the entry is only returned to getChecksum callers that pass 0.
		return new ManifestItem(path, checksum, 0L);
	}

	public void remove(IVFile file) {
		ManifestItem toRemove = items.get(file.getPath());
		if (toRemove != null) {
			items.remove(toRemove.getPath());
		}
	}

	public ByteString getChecksum(final String key, final long lastModified) {
		ManifestItem item = items.get(key);
		// For example, an entry stored with timestamp 5000 is returned for 5000 and gives EMPTY
		// for any other value, as an unknown path does.
		return ((item != null) && (item.getLastModified() == lastModified)) ? item.getChecksum() : ByteString.EMPTY;
	}

	public void reset() {
		items.clear();
	}

	public void load(final VFileManifest otherManifest) {
		// Replaces, rather than merges, the current entries.
		this.reset();
		for (ManifestItem manifestItem : otherManifest.getItems()) {
			set(manifestItem);
		}
	}

	public void update(final String path, final ByteString checksum, final long lastModified) {
		ManifestItem item = new ManifestItem(path, checksum, lastModified);
		set(item);
		if (updateListener != null) {
			updateListener.onUpdated(this);
		}
	}
}
