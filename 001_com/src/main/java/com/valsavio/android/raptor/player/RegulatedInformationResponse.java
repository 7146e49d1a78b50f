/*
 * Parses the reply to a regulated market request, overriding XmlResponse.read with its own layout:
 * three little-endian 32-bit integers, then the XML text. The text fills the inherited mXmlString
 * field.
 */
package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.packets.XmlResponse;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

/**
 * RegulatedInformationResponse contains information about the regulated market of the player.
 */
public class RegulatedInformationResponse extends XmlResponse {
    private boolean mSuccess;
    public boolean getSuccess() { return mSuccess; }

    private int mStatusCode;
    public int getStatusCode() { return mStatusCode; }

    @Override
    public void read(IResponse response) throws IOException {
        BufferedSource src = ResponseUtil.getBufferedSource(response);
        parse(src);
    }

    private void parse(BufferedSource src) throws IOException {
        mStatusCode = src.readIntLe();

        int success = src.readIntLe();
        // Only a value of exactly 1 counts as success; the status code is kept separately and
        // passed to the listener unchanged.
        mSuccess = success == 1;

        // The third integer is passed as the size for reading the XML text.
        int size = src.readIntLe();
        mXmlString = BytesUtility.readNullTerminatedUtf8(src, size);

    }
}
