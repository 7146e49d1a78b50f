/*
 * Writes a client-language-code tag that holds the language string as a null-terminated ANSI field
 * of MAX_LANG_CODE_LEN bytes. This is the same length the header announces.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_CLIENT_LANGUAGE_CODE;

import com.valsavio.android.raptor.stream.BytesUtility;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public class TagClientLanguageCodeRequest extends TagRequest {
    @ParametersAreNonnullByDefault
    private String mLanguageCode;

    public TagClientLanguageCodeRequest() {
        super(TAG_CLIENT_LANGUAGE_CODE, (short)sizeOf());
    }

    public TagClientLanguageCodeRequest(final String languageCode) {
        this();
        mLanguageCode = languageCode;
    }

    public static int sizeOf() {
        return LoginConstants.MAX_LANG_CODE_LEN;
    }

    public void setLanguageCode(final String value) { mLanguageCode = value; }

    @Override
    protected void writeData(final Buffer buffer) {
        // The language code must be set by the constructor or by setLanguageCode before write,
        // because the no-argument constructor leaves it null.
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(mLanguageCode, sizeOf()));
    }
}
