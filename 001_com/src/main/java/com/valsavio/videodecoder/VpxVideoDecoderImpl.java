/*
 * Java front end for a native video decoder loaded from the "videovpx" library. add resolves the
 * file path and stores settings in a VideoBlock under an id without opening anything. prepare
 * opens a native decoder and keeps its handle in that block. Every later per-id call looks up the
 * block and passes its handle to the matching native method. A per-id call made before add for
 * that id finds no block and throws NullPointerException. A handle of 0 marks a block that is not
 * open.
 */
package com.valsavio.videodecoder;

import android.content.res.AssetManager;
import android.os.Environment;

import com.valsavio.filemanager.FileManager;
import com.valsavio.resources.resolvers.FilePath;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VpxVideoDecoderImpl implements VideoDecoder {

	static final private String TAG = VpxVideoDecoderImpl.class.getSimpleName();

	/**
	 * Maps each id to its block, and holds the only Java reference to each native handle.
	 */
	private Map<String, VideoBlock> mVideoMemoryMap = new HashMap<>();

	/**
	 * Per-id settings passed to nativePrepare, plus the handle it returned.
	 */
	public class VideoBlock {
		public String path;
		public boolean YUVA;
		public int msPerFrame;
		private final boolean isMutex;
		/**
		 * Stays 0 until prepare runs and is reset to 0 by close.
		 */
		public long handle;

		public VideoBlock(String path, boolean YUVA, int msPerFrame, boolean isMutex) {
			this.path = path;
			this.YUVA = YUVA;
			this.msPerFrame = msPerFrame;
			this.isMutex = isMutex;
		}
	}

	@Override
	public void init(AssetManager assetManager) {
		nativeInit(assetManager);
	}

	@Override
	public void add(String id, String path, int type, int msPerFrame, boolean isMutex) {
		// Parse path and external storage to properly resolve the path
		FilePath filePath = FileManager.resolvePath(path);
		String resolvedPath = filePath.getPath();
		// External paths are prefixed with the device's external storage directory, so
		// "videos/intro.ivf" becomes "<external dir>/videos/intro.ivf". Other paths are used as
		// FileManager resolved them.
		if (filePath.isExternal()) {
			File storagePath = Environment.getExternalStorageDirectory();
			resolvedPath = storagePath+"/"+resolvedPath;
		}

		// A repeated id replaces the earlier block; an open decoder of that block is closed first.
		if (mVideoMemoryMap.containsKey(id) && mVideoMemoryMap.get(id).handle != 0) {
			close(id);
		}
		// Types 2 (YUVA) and 4 (YUV) set the YUVA flag. Types 1 and 3 leave it false.
		mVideoMemoryMap.put(id, new VideoBlock(resolvedPath,
				type == OUTPUTTYPE_YUVA || type == OUTPUTTYPE_YUV,
				msPerFrame,
				isMutex
		));
	}

	@Override
	public int prepare(String id) {
		// Opens the decoder with the block's stored settings and returns the total frame count
		// reported by the native side for the new handle.
		mVideoMemoryMap.get(id).handle = nativePrepare(mVideoMemoryMap.get(id).path, mVideoMemoryMap.get(id).YUVA, mVideoMemoryMap.get(id).msPerFrame, mVideoMemoryMap.get(id).isMutex);
		return nativeGetTotalFrames(mVideoMemoryMap.get(id).handle);
	}

	@Override
	public void close(String id) {
		nativeClose(mVideoMemoryMap.get(id).handle);
		// Zeroing the handle lets add and dispose tell that this block no longer needs closing.
		mVideoMemoryMap.get(id).handle = 0;
	}

	@Override
	public int updateFrame(String id) {
		return nativeGetCurrentFrame(mVideoMemoryMap.get(id).handle);
	}

	@Override
	public void loadFrameToTextureMemory(String id, int textureId, int width, int height, boolean alpha) {
		nativeUpdateTexture(mVideoMemoryMap.get(id).handle, textureId, alpha);
	}

	@Override
	public void loadFrameToTextureMemory(String id, int[] textureIds, int width, int height, boolean alpha) {
		// The array must hold at least four ids, in the order Y, U, V, A. A shorter array throws
		// ArrayIndexOutOfBoundsException before any native call.
		nativeUpdateTextureYUVA(mVideoMemoryMap.get(id).handle, textureIds[0], textureIds[1], textureIds[2], textureIds[3], alpha);
	}

	@Override
	public void seekTo(String id, int position) {
		nativeSeekTo(mVideoMemoryMap.get(id).handle, position);
	}

	@Override
	public void dispose() {
		// Only blocks whose handle is nonzero are passed to nativeClose.
		for (VideoBlock vb : mVideoMemoryMap.values()) {
			if (vb.handle != 0) {
				nativeClose(vb.handle);
			}
		}
	}

	@Override
	public int getStorageWidth(String id) {
		return nativeGetStorageWidth(mVideoMemoryMap.get(id).handle);
	}

	@Override
	public int getStorageHeight(String id) {
		return nativeGetStorageHeight(mVideoMemoryMap.get(id).handle);
	}

	@Override
	public void setPaused(String id, boolean paused) {
		nativeSetPaused(mVideoMemoryMap.get(id).handle, paused);
	}

	@Override
	public void play(String id) {
		nativePlay(mVideoMemoryMap.get(id).handle);
	}

	@Override
	public boolean isReady(String id) {
		return nativeIsReady(mVideoMemoryMap.get(id).handle);
	}

	@Override
	public void setMsPerFrame(String id, int msPerFrame) {
		nativeSetMsPerFrame(mVideoMemoryMap.get(id).handle, msPerFrame);
	}

	public native void nativeInit(AssetManager assetManager);

	public native void nativeUpdateTextureYUVA(long handle, int textureY, int textureU, int textureV, int textureA, boolean alpha);

	public native void nativeUpdateTexture(long handle, int textureId, boolean alpha);

	public native long nativePrepare(String path, boolean YUVA, int msPerFrame, boolean isMutex);

	public native int nativeGetTotalFrames(long handle);

	public native int nativeGetCurrentFrame(long handle);

	public native void nativePlay(long handle);

	public native void nativeClose(long handle);

	public native void nativeSeekTo(long handle, int position);

	public native int nativeGetStorageWidth(long handle);

	public native int nativeGetStorageHeight(long handle);

	public native boolean nativeIsReady(long handle);

	private native void nativeSetPaused(long handle, boolean paused);

	public native void nativeSetMsPerFrame(long handle, int msPerFrame);

	static {
		// Runs when the class is initialized, so every native method above is bound before first
		// use. If the library is absent, an UnsatisfiedLinkError is thrown at that point.
		System.loadLibrary("videovpx");
	}
}
