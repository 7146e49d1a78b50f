/*
 * Stand-in for the native "videovpx" library that VpxVideoDecoderImpl loads (a renderer's work:
 * decoding VPx video into GL textures is not done here). It reads what an IVF file's header tells
 * (frame size, frame count, frame rate), keeps each video's frame position, pause and timing from
 * the calls, and uploads nothing to any texture.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct {
    int width;
    int height;
    int frames;
    int ms_per_frame;
    int ready;
    int playing;
    int paused;
    int position;       /* frame shown when the clock last started or stopped */
    int64_t started_ms; /* when the clock last started */
} video;

#define FN(name) JNICALL Java_com_valsavio_videodecoder_VpxVideoDecoderImpl_##name

static int64_t now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (int64_t) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static int le16(const unsigned char *p) { return p[0] | p[1] << 8; }
static int le32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (uint32_t) p[3] << 24; }

/* The frame the clock has reached, the last one at most. */
static int current(const video *v) {
    int frame = v->position;
    if (v->playing && !v->paused && v->ms_per_frame > 0) {
        frame += (int) ((now_ms() - v->started_ms) / v->ms_per_frame);
    }
    return v->frames > 0 && frame >= v->frames ? v->frames - 1 : frame;
}

static void restart_clock(video *v, int position) {
    v->position = position;
    v->started_ms = now_ms();
}

JNIEXPORT void FN(nativeInit)(JNIEnv *env, jobject self, jobject assets) {
}

JNIEXPORT jlong FN(nativePrepare)(JNIEnv *env, jobject self, jstring path, jboolean yuva, jint ms_per_frame,
                                  jboolean is_mutex) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    unsigned char header[32];
    video *v = calloc(1, sizeof(video));
    if (file != NULL && fread(header, 1, sizeof header, file) == sizeof header && memcmp(header, "DKIF", 4) == 0) {
        int rate = le32(header + 16);
        int scale = le32(header + 20);
        v->width = le16(header + 12);
        v->height = le16(header + 14);
        v->frames = le32(header + 24);
        v->ms_per_frame = ms_per_frame > 0 ? ms_per_frame : rate > 0 ? 1000 * scale / rate : 0;
        v->ready = 1;
    }
    if (file != NULL) {
        fclose(file);
    }
    return (jlong) (intptr_t) v;
}

JNIEXPORT jint FN(nativeGetTotalFrames)(JNIEnv *env, jobject self, jlong handle) {
    return handle ? ((video *) (intptr_t) handle)->frames : 0;
}

JNIEXPORT jint FN(nativeGetCurrentFrame)(JNIEnv *env, jobject self, jlong handle) {
    return handle ? current((video *) (intptr_t) handle) : 0;
}

JNIEXPORT void FN(nativePlay)(JNIEnv *env, jobject self, jlong handle) {
    video *v = (video *) (intptr_t) handle;
    if (v != NULL && !v->playing) {
        restart_clock(v, v->position);
        v->playing = 1;
    }
}

JNIEXPORT void FN(nativeSetPaused)(JNIEnv *env, jobject self, jlong handle, jboolean paused) {
    video *v = (video *) (intptr_t) handle;
    if (v != NULL && v->paused != (paused != 0)) {
        restart_clock(v, current(v));
        v->paused = paused != 0;
    }
}

JNIEXPORT void FN(nativeSeekTo)(JNIEnv *env, jobject self, jlong handle, jint position) {
    video *v = (video *) (intptr_t) handle;
    if (v != NULL) {
        restart_clock(v, position < 0 ? 0 : position);
    }
}

JNIEXPORT void FN(nativeSetMsPerFrame)(JNIEnv *env, jobject self, jlong handle, jint ms_per_frame) {
    video *v = (video *) (intptr_t) handle;
    if (v != NULL) {
        restart_clock(v, current(v));
        v->ms_per_frame = ms_per_frame;
    }
}

JNIEXPORT jint FN(nativeGetStorageWidth)(JNIEnv *env, jobject self, jlong handle) {
    return handle ? ((video *) (intptr_t) handle)->width : 0;
}

JNIEXPORT jint FN(nativeGetStorageHeight)(JNIEnv *env, jobject self, jlong handle) {
    return handle ? ((video *) (intptr_t) handle)->height : 0;
}

JNIEXPORT jboolean FN(nativeIsReady)(JNIEnv *env, jobject self, jlong handle) {
    return handle && ((video *) (intptr_t) handle)->ready ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void FN(nativeUpdateTexture)(JNIEnv *env, jobject self, jlong handle, jint texture, jboolean alpha) {
}

JNIEXPORT void FN(nativeUpdateTextureYUVA)(JNIEnv *env, jobject self, jlong handle, jint y, jint u, jint v,
                                           jint a, jboolean alpha) {
}

JNIEXPORT void FN(nativeClose)(JNIEnv *env, jobject self, jlong handle) {
    free((video *) (intptr_t) handle);
}
