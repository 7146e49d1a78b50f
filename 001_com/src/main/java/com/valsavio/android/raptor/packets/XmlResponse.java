/*
 * Parses an incoming packet's payload as null-terminated UTF-8 text, limited by the header's data
 * size, and keeps it for getXmlString.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class XmlResponse extends Response
{
	/**
	 * Null until read is called.
	 */
	protected String mXmlString;

	public XmlResponse(){}

	public void read(IResponse response) throws IOException {
		parse(response.getHeader(), ResponseUtil.getBufferedSource(response));
	}

	private void parse(IClientHeader header, BufferedSource source) throws IOException{
		mXmlString = BytesUtility.readNullTerminatedUtf8(source, header.getDataSize());
	}

	public String getXmlString()
	{
		return mXmlString;
	}
}
