/*
 * A received packet, as a parsed header plus raw payload bytes.
 */
package com.valsavio.android.raptor.packets;

public interface IRaptorPacket
{
	IClientHeader getHeader();

	byte[] getData();
}
