/*
 * Writes a machine-identifier tag. Its data is an empty string put through
 * writeNullTerminatedAnsiString with width MAX_MACHINE_IDENTIFIER_LEN, the same size the header
 * announces.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_MACHINE_IDENTIFIER;

import com.valsavio.android.raptor.stream.BytesUtility;

import okio.Buffer;

public class TagMachineIdentifierRequest extends TagRequest {
    public TagMachineIdentifierRequest() {
        super(TAG_MACHINE_IDENTIFIER, (short) sizeOf());
    }

    public static int sizeOf() {
        return LoginConstants.MAX_MACHINE_IDENTIFIER_LEN;
    }

    @Override
    protected void writeData(final Buffer buffer) {
        buffer.write(BytesUtility.writeNullTerminatedAnsiString("", sizeOf()));
    }
}
