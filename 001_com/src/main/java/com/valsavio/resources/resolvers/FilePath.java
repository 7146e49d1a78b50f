/*
 * Mutable result filled by AdvancedFileHandleResolver.resolvePath: a path string plus flags
 * telling whether it lies in external storage or bundled assets; both flags start false and the
 * path empty.
 */
package com.valsavio.resources.resolvers;

public class FilePath {
    private boolean mInternal = false;
    private boolean mExternal = false;
    private String mPath = "";

    public boolean isInternal() {
        return mInternal;
    }

    public void setInternal(boolean internal) {
        mInternal = internal;
    }

    public boolean isExternal() {
        return mExternal;
    }

    public void setExternal(boolean external) {
        mExternal = external;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
