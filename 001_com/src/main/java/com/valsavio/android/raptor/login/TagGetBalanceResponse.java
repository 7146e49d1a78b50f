/*
 * Reads the data of a user-balance tag, a 4-byte little-endian value stored as an unsigned
 * integer. require first checks that the 4 bytes are buffered.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_USER_BALANCE;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

public class TagGetBalanceResponse extends TagResponse {
    private UInteger mBalance;

    protected TagGetBalanceResponse() {
        super(TAG_USER_BALANCE);
    }

    public static int sizeOf() {
        return 4;
    }

    public UInteger getBalance() {
        return mBalance;
    }

    @Override
    public void readData(final BufferedSource source) throws IOException {
        source.require(sizeOf());
        // UInteger.valueOf(int) reinterprets the bits as unsigned, so the bytes FF FF FF FF give
        // 4294967295 rather than -1.
        mBalance = UInteger.valueOf(source.readIntLe());
    }

    @Override
    public String toString() {
        return String.format("Balance=%s",
                mBalance);
    }
}
