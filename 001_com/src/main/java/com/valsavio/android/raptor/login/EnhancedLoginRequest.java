/*
 * Builds the binary payload of an enhanced login from the player session. The constructor runs
 * buildPayload once. It writes username, password, hard-disk id, user GUID and IP address into an
 * okio Buffer in fields sized by LoginConstants. It then appends the client-information, language
 * and login-credentials tags in that order and hands the drained bytes to setPayload. sizeOf adds
 * up the same widths and tag sizes, so it must change together with buildPayload.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.stream.BytesUtility;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public class EnhancedLoginRequest extends LoginRequest {

    public EnhancedLoginRequest(IPlayerSession playerSession) {
        super(LoginPacketType.EnhancedLogin);
        setPayload(buildPayload(playerSession));
    }

    private byte[] buildPayload(IPlayerSession playerSession) {
        // Fetched once because the same credentials feed both the plain name and password fields
        // and the credentials tag below.
        final Credentials realCredentials = playerSession.getRealCredentials();

        Buffer buffer = new Buffer();

        // user identification
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(realCredentials.getUsername(), LoginConstants.MAX_LOGIN_NAME_LEN));
        // Field order here is the wire order, and sizeOf counts exactly these five fields.
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(realCredentials.getPassword(), LoginConstants.MAX_PASSWORD_LEN));
        // The hard-disk id goes through fromHDDID rather than the string writer used for the other
        // fields.
        buffer.write(BytesUtility.fromHDDID(playerSession.getHddId(), LoginConstants.MAX_HDD_IDENTIFIER_LEN));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getUserGuid(), LoginConstants.MAX_USER_IDENTIFIER_LEN));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getIpAddress(), LoginConstants.MAX_IP_ADDRESS_LEN));

        // client information
        (new TagClientInformationRequest(playerSession.getServerId(), playerSession.getClientTypeId())).write(buffer);

        // language
        (new TagClientLanguageCodeRequest(playerSession.getCurrentLanguage())).write(buffer);

        // login credentials
        final TagClientLoginCredentials credentialsTag = new TagClientLoginCredentials();
        // Carries the real and the practice credentials, so the real pair appears twice in the
        // payload.
        credentialsTag.setUserType(playerSession.getUserType());
        credentialsTag.setRealCredentials(realCredentials);
        credentialsTag.setPracticeCredentials(playerSession.getPracticeCredentials());
        credentialsTag.write(buffer);

        // Drains the buffer into the array that becomes the payload.
        return buffer.readByteArray();
    }

    /**
     * Fixed part: the LoginConstants widths that buildPayload writes, 21*2 + 9 + 37 + 16 = 104
     * bytes, plus each tag's header and data.
     */
    public int sizeOf() {
        int size = 0;
        size += LoginConstants.MAX_LOGIN_NAME_LEN + LoginConstants.MAX_PASSWORD_LEN;
        size += LoginConstants.MAX_HDD_IDENTIFIER_LEN;
        size += LoginConstants.MAX_USER_IDENTIFIER_LEN;
        size += LoginConstants.MAX_IP_ADDRESS_LEN;

        size += TagHeader.sizeOf() + TagClientInformationRequest.sizeOf();
        size += TagHeader.sizeOf() + TagClientLanguageCodeRequest.sizeOf();
        // Header for the login-credentials tag, whose data size is added on the next line.
        size += TagHeader.sizeOf();

        size += TagClientLoginCredentials.sizeOf();

        return size;
    }
}
