/*
 * Wraps a ByteString or byte array in a new in-memory okio Buffer, returned as a BufferedSource
 * that reads those bytes from the start.
 */
package com.valsavio.android.raptor.util;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public class OkioUtil {

  public static BufferedSource source(ByteString source) {
    Buffer buffer = new Buffer();
    buffer.write(source);
    return buffer;
  }

  public static BufferedSource source(byte[] source) {
    Buffer buffer = new Buffer();
    buffer.write(source);
    return buffer;
  }
}
