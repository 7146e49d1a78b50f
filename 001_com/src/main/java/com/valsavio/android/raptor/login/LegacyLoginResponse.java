/*
 * Parses a legacy login reply and applies it to the player session. read() consumes the fields in
 * wire order: a logged-in flag byte, a little-endian balance and a user-type byte. Then come a
 * little-endian session number, the user GUID and a force-change-password byte, followed by the
 * loyalty-point, session-auth-token and acquisition-type tags. update() copies user type, session
 * id, balance, GUID and the token tag's values into the session. update() needs read() to have
 * run, or mSessionAuthTokenTag is null and it throws.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

@SuppressWarnings("unused")
public class LegacyLoginResponse extends LoginResponse {

    private boolean mForceChangePassword;
    private boolean mLoggedIn;
    private int mBalance;
    private UserType mUserType;
    private int mSessionNumber;
    private String mUserGuid;

    private TagSessionAuthTokenResponse mSessionAuthTokenTag;

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    public int getBalance() {
        return mBalance;
    }

    public UserType getUserType() {
        return mUserType;
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }

    public String getUserGuid() {
        return mUserGuid;
    }

    public boolean isForceChangePassword() {
        return mForceChangePassword;
    }

    @Override
    public void read(IResponse packet) throws IOException {

        final BufferedSource source = ResponseUtil.getBufferedSource(packet);

        // Only a byte of exactly 1 counts as logged in.
        mLoggedIn = source.readByte() == 1;
        mBalance = source.readIntLe();
        mUserType = UserType.parse(source.readByte());
        mSessionNumber = source.readIntLe();
        // Uses MAX_USER_IDENTIFIER_LEN (37), the same width EnhancedLoginRequest writes the GUID
        // with.
        mUserGuid = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_USER_IDENTIFIER_LEN);
        // As with the logged-in flag, only 1 means true.
        mForceChangePassword = source.readByte() == 1;

        // loyalty points are read but not kept
        (new TagLoyaltyPointBalanceResponse()).read(source);

        // Kept whole rather than unpacked, so update() can take both the token and the user id
        // from it.
        mSessionAuthTokenTag = new TagSessionAuthTokenResponse();
        mSessionAuthTokenTag.read(source);

        // acquisition type is read but not kept
        (new TagAcquisitionTypeResponse()).read(source);
    }

    @Override
    void update(PlayerSession playerSession) {
        // Applied regardless of the logged-in flag; that flag and the force-change-password flag
        // are not copied to the session.
        playerSession.setUserType(getUserType());
        playerSession.setSessionId(getSessionNumber());
        playerSession.setTotalBalance(getBalance());
        playerSession.setUserGuid(getUserGuid());
        playerSession.setSessionAuthToken(mSessionAuthTokenTag.getToken());
        playerSession.setSessionAuthUserId(mSessionAuthTokenTag.getUserId());
    }
}
