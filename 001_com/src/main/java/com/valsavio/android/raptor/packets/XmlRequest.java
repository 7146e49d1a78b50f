/*
 * Request whose payload is the zero-terminated UTF-8 form of an XML string; its default packet
 * type is XmlRequest.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class XmlRequest extends Request
{
	/**
	 * Starts empty, so build on a fresh instance sends a 1-byte payload holding only the
	 * terminator.
	 */
	private String mXml = "";

	public XmlRequest(ModuleIdentifier moduleIdentifier, int packetType)
	{
		super(moduleIdentifier, packetType);
	}

	public XmlRequest(ModuleIdentifier moduleIdentifier, int packetType, String xml)
	{
		this(moduleIdentifier, packetType);
		setXml(xml);
	}

	public XmlRequest(ModuleIdentifier moduleIdentifier, String xml)
	{
		this(moduleIdentifier, CommonPacketTypes.XmlRequest, xml);
	}

	public String getXml()
	{
		return mXml;
	}

	public void setXml(String value)
	{
		mXml = Guard.againstNull(value, "value");
	}

	/**
	 * This override bypasses the buffered payload, so setPayload and payloadWriter have no effect
	 * on build. With build's own trailing zero, "<a/>" gives a 5-byte payload and 22 bytes in
	 * total.
	 */
	@Override
	public byte[] getPayload()
	{
		return convertToUtf8Bytes(mXml);
	}
}
