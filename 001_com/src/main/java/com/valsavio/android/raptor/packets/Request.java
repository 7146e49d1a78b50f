/*
 * Builds an outgoing packet. Callers or subclasses fill a payload buffer, and build prefixes a
 * version 3 ClientHeader whose data size equals the payload length, then appends one zero byte.
 * For example, a 5-byte payload gives 16 + 5 + 1 = 22 bytes.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;

import java.io.IOException;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

@ParametersAreNonnullByDefault
public class Request implements IRequest
{
	private final int mPacketVersion = 3;
	private final ModuleIdentifier mModuleIdentifier;
	private int mPacketType = -1;
	private Buffer mPayload = new Buffer();
	private ByteString mFixedPayload = null;

	private Request(ModuleIdentifier moduleIdentifier)
	{
		mModuleIdentifier = Guard.againstNull(moduleIdentifier, "moduleIdentifier");
	}

	public Request(ModuleIdentifier moduleIdentifier, int packetType)
	{
		this(moduleIdentifier);
		mPacketType = Guard.againstNegative(packetType, "packetType");
	}

	@Override
	public ModuleIdentifier getModuleIdentifier()
	{
		return mModuleIdentifier;
	}

	/**
	 * The first call drains mPayload into mFixedPayload, and later calls reuse that copy. Writes
	 * through payloadWriter after this point are therefore not included until clearPayload or
	 * setPayload resets both fields.
	 */
	public byte[] getPayload() throws IOException {
		if (mFixedPayload == null)
			mFixedPayload = mPayload.readByteString();

		return mFixedPayload.toByteArray();
	}

	public void setPayload(byte[] data)
	{
		clearPayload();

		mPayload.write(data);
	}

	protected void clearPayload(){
		mPayload = new Buffer();
		mFixedPayload = null;
	}

	protected BufferedSink payloadWriter()
	{
		return  mPayload;
	}


	public int getPacketType()
	{
		return mPacketType;
	}

	/**
	 * Appends a zero byte after the UTF-8 text, so "ab" becomes 3 bytes.
	 */
	protected static byte[] convertToUtf8Bytes(String value)
	{
		Buffer buffer = new Buffer();
		buffer.writeUtf8(value);
		buffer.writeByte(0);
		return buffer.readByteArray();
	}

	public byte[] build() throws IOException
	{
		ClientHeader header = new ClientHeader(mModuleIdentifier, mPacketType);
		header.setVersion(mPacketVersion);

		byte[] payload = getPayload();
		header.setDataSize(payload.length);

		Buffer output = new Buffer();
		output.write(header.build());
		output.write(payload);
		// This trailing zero is not counted in the header's data size.
		output.writeByte(0);

		return output.readByteArray();
	}
}
