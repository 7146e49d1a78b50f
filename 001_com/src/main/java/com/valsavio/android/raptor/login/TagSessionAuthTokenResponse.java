/*
 * Reads the data of a session auth-token tag: a little-endian user id followed by the token as a
 * null-terminated UTF-8 field of MAX_SESS_TOKEN_LEN bytes. SingleSignOnLoginResponse copies both
 * values into the player session.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_SESSION_AUTH_TOKEN;

import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class TagSessionAuthTokenResponse extends TagResponse {
    private String mToken;
    private int mUserId;

    public TagSessionAuthTokenResponse() {
        super(TAG_SESSION_AUTH_TOKEN);
    }

    public static int sizeOf() {
        // The total is 4 bytes for the user id plus the token field width.
        return 4 + // user identifier (int)
                LoginConstants.MAX_SESS_TOKEN_LEN; // size of the token string
    }

    public String getToken() {
        return mToken;
    }

    public int getUserId() {
        return mUserId;
    }

    @Override
    public void readData(final BufferedSource source) throws IOException {
        // There is no require call, so short data throws EOFException from the reads themselves.
        // In that case mUserId may already hold the new value.
        mUserId = source.readIntLe();                          //     (4 bytes)
        mToken = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_SESS_TOKEN_LEN);  //    (37 bytes)
    }

    @Override
    public String toString() {
        return String.format("SessionAuthToken=%s, UserId=%d",
                mToken,
                mUserId);
    }
}
