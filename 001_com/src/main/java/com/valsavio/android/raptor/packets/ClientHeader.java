/*
 * Fixed 16-byte little-endian packet header. Its fields, in order, are the module id as a 4-byte
 * int, then the client id, version, packet type and data size as 2-byte fields, then a 4-byte
 * transaction number. build writes the fields in that order and parse reads them back in the same
 * order. parse turns each 2-byte field into an unsigned value, so the bytes FF FF come back as
 * 65535 rather than -1. equals and hashCode cover every field, including the full module
 * identifier.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import okio.Buffer;
import okio.ByteString;

import org.joou.UShort;

public class ClientHeader implements IClientHeader
{
	private ModuleIdentifier mModuleIdentifier;
	private int version = 3;
	private int dataSize = 0;
	/**
	 * -1 marks an unset type; build refuses to run until the type is zero or more.
	 */
	private int packetType = -1;
	private int transNumber = 0;

	/**
	 * Used only by parse, which sets the identifier through setIdentifier before anything reads
	 * it.
	 */
	private ClientHeader()
	{
	}

	public ClientHeader(@Nonnull ModuleIdentifier moduleIdentifier,
			int packetType) {
		Preconditions.checkNotNull(moduleIdentifier,
				"The argument can not be null. moduleIdentifier");

		this.mModuleIdentifier = moduleIdentifier;
		this.packetType = packetType;
	}

	@Override
	public int getModuleId() {
		return mModuleIdentifier.getModuleId();
	}

	@Override
	public int getClientId() {
		return mModuleIdentifier.getClientId();
	}

	@Override
	public int getVersion() {
		return version;
	}

	public void setVersion(int value)
	{
		version = value;
	}

	@Override
	public int getPacketType() {
		return packetType;
	}

	public void setPacketType(int value)
	{
		packetType = value;
	}

	@Override
	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int value)
	{
		dataSize = value;
	}

	@Override
	public int getTransNumber() {
		return transNumber;
	}

	public void setTransNumber(int value)
	{
		transNumber = value;
	}

	@Override
	public ModuleIdentifier getIdentifier() {
		return mModuleIdentifier;
	}

	public void setIdentifier(ModuleIdentifier moduleIdentifier) {
		Preconditions.checkNotNull(moduleIdentifier,
				"The argument can not be null. moduleIdentifier");
		mModuleIdentifier = moduleIdentifier;
	}

	/**
	 * 4 + 2 + 2 + 2 + 2 + 4 = 16 bytes, matching the layout that build writes and parse reads.
	 */
	public static int sizeOf()
	{
		return 16;
	}

	public static ClientHeader parse(byte[] data){
		return parse(ByteString.of(data));
	}

	public static ClientHeader parse(ByteString data)
	{
		Buffer buffer = new Buffer();
		// parse reads exactly 16 bytes; shorter input makes a read throw, and any extra bytes are
		// left in the local buffer and discarded.
		buffer.write(data);

		ClientHeader self = new ClientHeader();
		int moduleId = buffer.readIntLe();
		// readShortLe returns a signed short, and UShort maps it back to 0..65535, so a client id
		// of 40000 survives the round trip.
		UShort clientId = UShort.valueOf(buffer.readShortLe());
		self.setIdentifier(ModuleIdentifier.of(moduleId, clientId.intValue()));
		self.setVersion(UShort.valueOf(buffer.readShortLe()).intValue());
		self.setPacketType(UShort.valueOf(buffer.readShortLe()).intValue());
		self.setDataSize(UShort.valueOf(buffer.readShortLe()).intValue());
		self.setTransNumber(buffer.readIntLe());

		return self;
	}

	@Override
	public byte[] build()
	{
		Preconditions.checkState(packetType > -1, "The packetType must be set.");

		Buffer buffer = new Buffer();
		buffer.writeIntLe(mModuleIdentifier.getModuleId());
		// writeShortLe keeps only the low 16 bits, so client id, version, packet type and data
		// size must lie in 0..65535 to come back unchanged through parse.
		buffer.writeShortLe(mModuleIdentifier.getClientId());
		buffer.writeShortLe(version);
		buffer.writeShortLe(packetType);
		buffer.writeShortLe(dataSize);
		buffer.writeIntLe(transNumber);

		// Reading the whole local buffer yields exactly the 16 bytes written above.
		return buffer.readByteArray();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ClientHeader that = (ClientHeader) o;
		if (!mModuleIdentifier.equals(that.mModuleIdentifier))
			return false;
		if (dataSize != that.dataSize)
			return false;
		if (packetType != that.packetType)
			return false;
		if (transNumber != that.transNumber)
			return false;
		return version == that.version;
	}

	@Override
	public int hashCode() {
		int result = mModuleIdentifier.hashCode();
		result = 31 * result + version;
		result = 31 * result + dataSize;
		result = 31 * result + packetType;
		result = 31 * result + transNumber;
		return result;
	}

	@Override
	public String toString() {
		return String.format(
				"ClientHeader{%s, packetType=%d}",
				mModuleIdentifier,
				packetType
				);
	}
}
