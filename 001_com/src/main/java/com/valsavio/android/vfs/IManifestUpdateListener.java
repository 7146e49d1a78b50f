/*
 * Called after a manifest entry changes, receiving the whole manifest.
 */
package com.valsavio.android.vfs;

public interface IManifestUpdateListener {
	void onUpdated(VFileManifest manifest);
}
