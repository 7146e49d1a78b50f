// Stand-in for the AIR runtime's com.adobe.fre API: an ActionScript ByteArray. Its bytes are
// reached between acquire and release; its size is set through the "length" property.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREByteArray extends FREObject {

    private byte[] mBytes = new byte[0];
    private boolean mAcquired;

    protected FREByteArray() {
        super(null);
    }

    public static FREByteArray newByteArray() throws FREWrongThreadException {
        return new FREByteArray();
    }

    public void setProperty(String name, FREObject value) throws FRETypeMismatchException {
        // Only length can be set here; AIR's setProperty accepts other property names too.
        if (!name.equals("length")) {
            throw new FRETypeMismatchException();
        }
        byte[] bytes = new byte[value.getAsInt()];
        System.arraycopy(mBytes, 0, bytes, 0, Math.min(bytes.length, mBytes.length));
        mBytes = bytes;
    }

    public long getLength() {
        return mBytes.length;
    }

    public void acquire() {
        mAcquired = true;
    }

    public ByteBuffer getBytes() {
        if (!mAcquired) {
            throw new IllegalStateException("not acquired");
        }
        return ByteBuffer.wrap(mBytes);
    }

    public void release() {
        mAcquired = false;
    }
}
