/*
 * Parses a redirect reply into a server id, server name and identifier, which LoginModule passes
 * unchanged to its listener.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Redirect Response packet.
 */
public class RedirectResponse extends Response implements IRedirectResponse {

    private int mServerId;
    private String mServerName;
    private String mMupIdentifier;

    @Override
    public void read(IResponse packet) throws IOException {
        // Wire order is a 4-byte little-endian server id, then the null-terminated UTF-8 server
        // name read with a limit of 51, then the identifier read with a limit of 256.
        final BufferedSource source = ResponseUtil.getBufferedSource(packet);
        mServerId = source.readIntLe();
        mServerName = BytesUtility.readNullTerminatedUtf8(source, 51);
        mMupIdentifier = BytesUtility.readNullTerminatedUtf8(source, 256);
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    @Override
    public String getMupIdentifier() {
        return mMupIdentifier;
    }

    @Override
    public String getServerName() { return mServerName; }

}
