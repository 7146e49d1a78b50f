/*
 * Parses the reply to a generic authentication and applies it to the session. read() takes a
 * null-terminated UTF-8 XML string with a length argument of 256. It then reads a
 * session-auth-token tag from the same source and keeps its user id and token. update() copies
 * only the token and user id into the session; the XML is exposed through getXml().
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class GenericAuthenticationResponse extends LoginResponse {

    private String mXml;

    private int mSessionUserId;
    private String mSessionAuthToken;

    public String getXml() {
        return mXml;
    }

    @Override
    public void read(IResponse packet) throws IOException {
        final BufferedSource source = ResponseUtil.getBufferedSource(packet);
        mXml = BytesUtility.readNullTerminatedUtf8(source, 256);

        final TagSessionAuthTokenResponse sessionAuthTokenTag = new TagSessionAuthTokenResponse();
        // Reads from where the XML string ended, so the string read must consume exactly its own
        // bytes.
        sessionAuthTokenTag.read(source);

        mSessionUserId = sessionAuthTokenTag.getUserId();
        mSessionAuthToken = sessionAuthTokenTag.getToken();
    }

    @Override
    void update(PlayerSession playerSession) {
        playerSession.setSessionAuthToken(mSessionAuthToken);
        playerSession.setSessionAuthUserId(mSessionUserId);
    }
}
