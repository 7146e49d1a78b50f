/*
 * Builds the binary payload of a single sign-on login packet from the player session. The public
 * constructor first chains to the private one, which hands the SingleSignOn packet type to
 * LoginRequest, and then stores the bytes that buildPayload returns. buildPayload appends fields
 * to an okio Buffer in a fixed order: the user type, the real username and password as Unicode
 * strings, the server id, language, client type, hardware id, user guid and IP address, and
 * finally a tagged credentials block. sizeOf reports the expected total length.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.stream.BytesUtility;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public class SingleSignOnLoginRequest extends LoginRequest {
    private SingleSignOnLoginRequest() {
        super(LoginPacketType.SingleSignOn);
    }

    public SingleSignOnLoginRequest(final IPlayerSession playerSession) {
        // Runs the private constructor so the packet type is set in the base class before the
        // payload is attached.
        this();
        setPayload(buildPayload(playerSession));
    }

    byte[] buildPayload(final IPlayerSession playerSession) {
        final Credentials realCredentials = playerSession.getRealCredentials();

        final Buffer pktBuffer = new Buffer();
        // Integers go out little-endian, and each string is passed with its own maximum length
        // from LoginConstants. Username and password use the Unicode writer, while language, guid
        // and IP use the ANSI writer.
        pktBuffer.writeIntLe(playerSession.getUserType().value());
        pktBuffer.write(BytesUtility.writeNullTerminatedUnicodeString(realCredentials.getUsername(), LoginConstants.MAX_SINGLE_SIGN_ON_LOGIN_NAME_LEN));
        pktBuffer.write(BytesUtility.writeNullTerminatedUnicodeString(realCredentials.getPassword(), LoginConstants.MAX_SINGLE_SIGN_ON_PASSWORD_LEN));

        pktBuffer.writeIntLe(playerSession.getServerId());
        pktBuffer.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getCurrentLanguage(), LoginConstants.MAX_LANG_CODE_LEN));
        // writeByte keeps only the low 8 bits of the client type id.
        pktBuffer.writeByte(playerSession.getClientTypeId());
        pktBuffer.write(BytesUtility.fromHDDID(playerSession.getHddId(), LoginConstants.MAX_HDD_IDENTIFIER_LEN));
        pktBuffer.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getUserGuid(), LoginConstants.MAX_USER_IDENTIFIER_LEN));
        pktBuffer.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getIpAddress(), LoginConstants.MAX_IP_ADDRESS_LEN));

        final TagSSOLoginCredentialsRequest tagSSOLoginCredentialsRequest = new TagSSOLoginCredentialsRequest();
        // The registration slot of the trailing tag is always sent as Credentials.EMPTY. Only the
        // practice credentials come from the session.
        tagSSOLoginCredentialsRequest.setRegCredentials(Credentials.EMPTY);
        tagSSOLoginCredentialsRequest.setPracticeCredentials(playerSession.getPracticeCredentials());

        // Appends the tag's 8-byte header and then its data to the same buffer, after the fixed
        // fields.
        tagSSOLoginCredentialsRequest.write(pktBuffer);

        // readByteArray drains the whole buffer, so the payload holds every field above in the
        // order it was written.
        return pktBuffer.readByteArray();
    }

    private static byte[] buildPayload(
            final UserType userType,
            final String username,
            final String cardSwipe,
            final String practiceUsername,
            final String practicePassword,
            final int serverId,
            final String langCode,
            final int clientType,
            final String hardwareId,
            final String userId,
            final String ipAddress) {
        return new byte[0];
    }

    /**
     * The total is the 8 bytes of a TagHeader, plus the fixed block, plus the credentials tag data
     * size from TagSSOLoginCredentialsRequest.sizeOf().
     */
    public int sizeOf() {
        // fixed SSO login allocation size (1102 bytes)
        return TagHeader.sizeOf() + 1102 + TagSSOLoginCredentialsRequest.sizeOf();
    }
}
