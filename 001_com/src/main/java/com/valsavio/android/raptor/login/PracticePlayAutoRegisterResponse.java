/*
 * Parses the practice auto-register reply and copies the issued practice credentials, user type,
 * balance, session id, GUID and session auth token into a PlayerSession. read must come before
 * update, because update uses only the fields read; LoginResponse.update calls them in that order.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class PracticePlayAutoRegisterResponse extends LoginResponse {

    private String mPracticeUsername;
    private String mPracticePassword;
    private int mRegistrationLevel;
    private UserType mUserType;
    private int mBalance;
    private int mSessionId;
    private int mLoyaltyPoints;
    private String mUserGuid;
    private TagSessionAuthTokenResponse mSessionAuthTokenTag;
    private TagAcquisitionTypeResponse mAcquisitionTypeTag;

    @Override
    public void read(IResponse packet) throws IOException {
        // Fields are consumed strictly in wire order. Each readIntLe takes four little-endian
        // bytes, and okio throws EOFException, an IOException, if the packet runs short.
        final BufferedSource source = ResponseUtil.getBufferedSource(packet);
        mPracticeUsername = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_LOGIN_NAME_LEN);
        mPracticePassword = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_PASSWORD_LEN);
        mRegistrationLevel = source.readIntLe();
        mUserType = UserType.parse(source.readIntLe());
        mBalance = source.readIntLe();
        mSessionId = source.readIntLe();
        // Registration level and loyalty points are read so the later fields line up, but update
        // copies neither.
        mLoyaltyPoints = source.readIntLe();
        mUserGuid = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_USER_IDENTIFIER_LEN);
        // Both tags read from the same source after the GUID, in this order.
        mSessionAuthTokenTag = new TagSessionAuthTokenResponse();
        mSessionAuthTokenTag.read(source);
        mAcquisitionTypeTag = new TagAcquisitionTypeResponse();
        mAcquisitionTypeTag.read(source);
    }

    @Override
    void update(PlayerSession player) {
        // setTotalBalance also sets the balance flag, one of the four conditions of isLoggedIn.
        player.setTotalBalance(mBalance);
        player.setUserGuid(mUserGuid);
        player.setUserType(mUserType);
        player.setSessionId(mSessionId);
        player.setPracticeCredentials(Credentials.of(mPracticeUsername, mPracticePassword));
        // The one session-auth tag supplies both the token and the user id.
        player.setSessionAuthToken(mSessionAuthTokenTag.getToken());
        player.setSessionAuthUserId(mSessionAuthTokenTag.getUserId());
    }
}
