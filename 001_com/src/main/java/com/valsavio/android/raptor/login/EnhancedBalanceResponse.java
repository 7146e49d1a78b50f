/*
 * Parses an enhanced-balance reply and applies it to the player session. read() pulls a
 * TagGetBalanceResponse from the packet's buffered source and keeps its balance as a long.
 * update() writes that value as the session's total balance, so read() must run first or the total
 * becomes 0.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;

import java.io.IOException;

import okio.BufferedSource;

public class EnhancedBalanceResponse extends LoginResponse {

    private long mBalance;

    public long getBalance() {
        return mBalance;
    }

    @Override
    public void read(IResponse packet) throws IOException {
        final BufferedSource source = ResponseUtil.getBufferedSource(packet);
        final TagGetBalanceResponse getBalanceTag = new TagGetBalanceResponse();
        getBalanceTag.read(source);
        mBalance = getBalanceTag.getBalance().longValue();
    }

    @Override
    void update(PlayerSession playerSession) {
        playerSession.setTotalBalance(mBalance);
    }
}
