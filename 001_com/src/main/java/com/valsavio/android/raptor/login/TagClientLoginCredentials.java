/*
 * Writes the client login-credentials tag. Its data is a little-endian user type followed by the
 * real and then the practice username and password, each as a fixed-width null-terminated ANSI
 * field. Both credential sets default to EMPTY, but the user type has no default and must be set
 * before write. The header announces sizeOf bytes, which matches the five fields written.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_CLIENT_LOGIN_CREDENTIALS;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.stream.BytesUtility;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public class TagClientLoginCredentials extends TagRequest {
    /**
     * Has no default value, and write calls value() on it, so write fails if setUserType was never
     * called.
     */
    private UserType mUserType;
    private Credentials mRealCredentials = Credentials.EMPTY;
    private Credentials mPracticeCredentials = Credentials.EMPTY;

    public TagClientLoginCredentials() {
        super(TAG_CLIENT_LOGIN_CREDENTIALS, (short)sizeOf());
    }

    /**
     * Works out as 4 + 2 × (MAX_LOGIN_NAME_LEN + MAX_PASSWORD_LEN), which is the user type plus
     * two username/password pairs.
     */
    public static int sizeOf() {
        return 4 + // user type (int)
               LoginConstants.MAX_LOGIN_NAME_LEN + // real username
               LoginConstants.MAX_PASSWORD_LEN + // real password
               LoginConstants.MAX_LOGIN_NAME_LEN + // practice username
               LoginConstants.MAX_PASSWORD_LEN; // practice password
    }

    public void setUserType(final UserType value) {
        mUserType = value;
    }

    public void setRealCredentials(final Credentials realCredentials) {
        mRealCredentials = realCredentials;
    }

    public void setPracticeCredentials(final Credentials practiceCredentials) {
        mPracticeCredentials = practiceCredentials;
    }

    @Override
    protected void writeData(final Buffer buffer) {
        // All four field arrays are built before anything is written, so a failure here leaves the
        // buffer untouched.
        final byte[] uName = BytesUtility.writeNullTerminatedAnsiString(
                mRealCredentials.getUsername(), LoginConstants.MAX_LOGIN_NAME_LEN);
        final byte[] pWord = BytesUtility.writeNullTerminatedAnsiString(
                mRealCredentials.getPassword(), LoginConstants.MAX_PASSWORD_LEN);

        final byte[] ppUName = BytesUtility.writeNullTerminatedAnsiString(
                mPracticeCredentials.getUsername(), LoginConstants.MAX_LOGIN_NAME_LEN);
        final byte[] ppPWord = BytesUtility.writeNullTerminatedAnsiString(
                mPracticeCredentials.getPassword(), LoginConstants.MAX_PASSWORD_LEN);

        buffer.writeIntLe(mUserType.value());   //       (4 bytes)
        // The explicit byte counts pin each field to its declared width, so the output length
        // equals sizeOf. An array shorter than its count makes the okio write throw.
        buffer.write(uName, 0, LoginConstants.MAX_LOGIN_NAME_LEN);
        buffer.write(pWord, 0, LoginConstants.MAX_PASSWORD_LEN);
        buffer.write(ppUName, 0, LoginConstants.MAX_LOGIN_NAME_LEN);
        buffer.write(ppPWord, 0, LoginConstants.MAX_PASSWORD_LEN);
    }
}
