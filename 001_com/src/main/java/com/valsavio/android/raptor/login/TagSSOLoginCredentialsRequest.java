/*
 * Writes the SSO login-credentials tag, typed TAG_CLIENT_UPDATE_LOGIN_CREDENTIALS. Its data is the
 * registration credentials and then the practice credentials, each username and password as a
 * fixed-width null-terminated ANSI string. Both sets default to EMPTY. Each setter takes either
 * strings or a Credentials object and passes its arguments to Guard.againstNull.
 * SingleSignOnLoginRequest appends this tag after its fixed fields.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_CLIENT_UPDATE_LOGIN_CREDENTIALS;

import com.valsavio.android.raptor.stream.BytesUtility;
import com.valsavio.android.util.Guard;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
class TagSSOLoginCredentialsRequest extends TagRequest {
    private Credentials mRegCredentials = Credentials.EMPTY;
    private Credentials mPracticeCredentials = Credentials.EMPTY;

    public TagSSOLoginCredentialsRequest() {
        super(TAG_CLIENT_UPDATE_LOGIN_CREDENTIALS, (short)sizeOf());
    }

    public void setRegCredentials(final String username, final String password) {
        Guard.againstNull(username, "username");
        Guard.againstNull(password, "password");
        mRegCredentials = Credentials.of(username, password);
    }

    public void setPracticeCredentials(final String username, final String password) {
        Guard.againstNull(username, "username");
        Guard.againstNull(password, "password");
        // An empty username stores EMPTY whatever the password is; for example, ("", "x") becomes
        // EMPTY. The registration setter that takes strings has no such check.
        mPracticeCredentials = username.length() > 0 ? Credentials.of(username, password) : Credentials.EMPTY;
    }

    /**
     * The Credentials overloads store the value as given, with no check for an empty username.
     */
    public void setRegCredentials(final Credentials credentials)
    {
        Guard.againstNull(credentials, "credentials");
        mRegCredentials = credentials;
    }

    public void setPracticeCredentials(final Credentials credentials)
    {
        Guard.againstNull(credentials, "credentials");
        mPracticeCredentials = credentials;
    }

    @Override
    protected void writeData(final Buffer buffer) {
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(mRegCredentials.getUsername(), LoginConstants.MAX_LOGIN_NAME_LEN));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(mRegCredentials.getPassword(), LoginConstants.MAX_PASSWORD_LEN));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(mPracticeCredentials.getUsername(), LoginConstants.MAX_LOGIN_NAME_LEN));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(mPracticeCredentials.getPassword(), LoginConstants.MAX_PASSWORD_LEN));
    }

    /**
     * Covers four fields, two usernames and two passwords: (MAX_LOGIN_NAME_LEN + MAX_PASSWORD_LEN)
     * × 2.
     */
    public static int sizeOf() {
        return (LoginConstants.MAX_LOGIN_NAME_LEN + LoginConstants.MAX_PASSWORD_LEN) * 2;
    }
}
