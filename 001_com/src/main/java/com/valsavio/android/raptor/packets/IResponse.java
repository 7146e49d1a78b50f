/*
 * Incoming packet that exposes its type directly for dispatch, as Module does.
 */
package com.valsavio.android.raptor.packets;

public interface IResponse extends IRaptorPacket {
    int getPacketType();
}
