/*
 * Reads a loyalty-point balance tag's data as one little-endian int and stores it as an unsigned
 * value.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_LOYALTYPOINT_BALANCE;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

public class TagLoyaltyPointBalanceResponse extends TagResponse {
    private UInteger mLoyaltyPointBalance;

    public TagLoyaltyPointBalanceResponse() {
        super(TAG_LOYALTYPOINT_BALANCE);
    }

    @Override
    public void readData(final BufferedSource source) throws IOException {
        // There is no require call here, so readIntLe itself throws EOFException when fewer than 4
        // bytes remain.
        mLoyaltyPointBalance = UInteger.valueOf(source.readIntLe());
    }
}
