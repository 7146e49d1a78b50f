/*
 * Reads the data of an auto-registration tag as two fixed-width null-terminated UTF-8 strings, the
 * username and then the password. SingleSignOnLoginResponse turns them into practice credentials.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_AUTO_REG_DATA;

import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class TagAutoRegResponse extends TagResponse {
    private String mUsername;
    private String mPassword;

    public TagAutoRegResponse() {
        super(TAG_AUTO_REG_DATA);
    }

    public static int sizeOf() {
        return LoginConstants.MAX_LOGIN_NAME_LEN +
                LoginConstants.MAX_PASSWORD_LEN;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    @Override
    public void readData(final BufferedSource source) throws IOException {
        // Demands the combined width of both fields up front. If the tag is short, EOFException is
        // thrown before either string is read.
        source.require(sizeOf());
        mUsername = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_LOGIN_NAME_LEN);
        mPassword = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_PASSWORD_LEN);
    }
}
