/*
 * Parses a currency and bonus balance reply and applies it to the session. read() consumes the
 * fields in wire order: a bonus flag byte, then cash, bonus and total balances as little-endian
 * ints, then the currency code. update() copies the three balances into the player session.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class GetCurrencyBonusBalancesResponse extends LoginResponse {

    private boolean mIsBonusEnabled;
    private int mCashBalance;
    private int mBonusBalance;
    private int mTotalBalance;
    private String mCurrencyISOCode;

    public boolean isBonusEnabled() {
        return mIsBonusEnabled;
    }

    public int getCashBalance() {
        return mCashBalance;
    }

    public int getBonusBalance() {
        return mBonusBalance;
    }

    public int getTotalBalance() {
        return mTotalBalance;
    }

    public String getCurrencyISOCode() {
        return mCurrencyISOCode;
    }

    @Override
    public void read(IResponse packet) throws IOException {

        final BufferedSource source = ResponseUtil.getBufferedSource(packet);

        // Only a byte of exactly 1 counts as enabled; 0 and any other value give false.
        mIsBonusEnabled = source.readByte() == 1;
        // Little-endian 32-bit; for example the bytes 10 27 00 00 read as 10000.
        mCashBalance = source.readIntLe();
        mBonusBalance = source.readIntLe();
        mTotalBalance = source.readIntLe();
        mCurrencyISOCode = BytesUtility.readNullTerminatedUtf8(source, 4);
    }

    @Override
    void update(PlayerSession playerSession) {
        // The bonus flag and currency code stay on this object and are not copied to the session.
        playerSession.setCashBalance(mCashBalance);
        playerSession.setBonusBalance(mBonusBalance);
        playerSession.setTotalBalance(mTotalBalance);
    }
}
