/*
 * Names the two wire encodings a packet can use: XML or binary.
 */
package com.valsavio.android.raptor.game;

public enum PacketFormat {
    XML,
    BINARY
}
