/*
 * Builds the practice auto-register login request, whose payload packs the server id and a fixed
 * sequence of length-bounded string fields.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.stream.BytesUtility;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public class PracticePlayAutoRegisterRequest extends LoginRequest {

    public PracticePlayAutoRegisterRequest(IPlayerSession playerSession) {
        super(LoginPacketType.PracticePlayAutoRegister);
        setPayload(buildPayload(playerSession));
    }

    /**
     * Wire order is the server id as a 4-byte little-endian int, then user name, password, HDD id,
     * user GUID and IP address, each limited by its LoginConstants length. The receiver reads by
     * position, so the order must not change.
     */
    byte[] buildPayload(IPlayerSession playerSession) {
        // The user name and password come from Credentials.EMPTY, not from the session, so the
        // session's credentials are not written here.
        final Credentials credentials = Credentials.EMPTY;

        final Buffer sink = new Buffer();
        sink.writeIntLe(playerSession.getServerId());
        sink.write(BytesUtility.writeNullTerminatedAnsiString(credentials.getUsername(), LoginConstants.MAX_LOGIN_NAME_LEN));
        sink.write(BytesUtility.writeNullTerminatedAnsiString(credentials.getPassword(), LoginConstants.MAX_PASSWORD_LEN));
        sink.write(BytesUtility.fromHDDID(playerSession.getHddId(), LoginConstants.MAX_HDD_IDENTIFIER_LEN));
        sink.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getUserGuid(), LoginConstants.MAX_USER_IDENTIFIER_LEN));
        sink.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getIpAddress(), LoginConstants.MAX_IP_ADDRESS_LEN));

        // readByteArray drains the whole buffer into the returned payload.
        return sink.readByteArray();
    }

}
