/*
 * Describes a video decoder that plays streams registered under string ids. A caller registers a
 * stream with add, then opens it with prepare, which returns a frame count. Each frame, it polls
 * with updateFrame and copies the frame into GL texture ids with one of the
 * loadFrameToTextureMemory overloads. It releases a stream with close, or all streams with
 * dispose.
 */
package com.valsavio.videodecoder;

import android.content.res.AssetManager;

public interface VideoDecoder {

    /**
     * VpxVideoDecoderImpl treats YUVA and YUV as planar output, uploaded through the four-texture
     * overload, and RGBA and RGB as single-texture output.
     */
    final public static int OUTPUTTYPE_RGBA = 1;
    final public static int OUTPUTTYPE_YUVA = 2;
    final public static int OUTPUTTYPE_RGB = 3;
    final public static int OUTPUTTYPE_YUV = 4;

    void init(AssetManager assetManager);

    void add(String id, String path, int type, int msPerFrame, boolean isMutex);

    int prepare(String id);

    void close(String id);

    int updateFrame(String id);

    void loadFrameToTextureMemory(String id, int textureId, int width, int height, boolean alpha);

    void loadFrameToTextureMemory(String id, int[] textureIds, int width, int height, boolean alpha);

    void seekTo(String id, int position);

    void setPaused(String id, boolean paused);

    void dispose();

    int getStorageWidth(String id);

    int getStorageHeight(String id);

    void play(String id);

    boolean isReady(String id);

    void setMsPerFrame(String id, int msPerFrame);
}
