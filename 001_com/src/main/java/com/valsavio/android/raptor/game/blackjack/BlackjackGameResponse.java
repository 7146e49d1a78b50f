/*
 * Pairs the XML text kept by XmlGameResponse with the blackjack packet type it answers, so a
 * caller can branch on getPacketType without parsing the XML.
 */
package com.valsavio.android.raptor.game.blackjack;

import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.raptor.game.IBlackjackGameResponse;
import com.valsavio.android.raptor.game.XmlGameResponse;

import javax.annotation.Nonnull;

public class BlackjackGameResponse extends XmlGameResponse implements IBlackjackGameResponse {
    /**
     * Set once by the constructor and returned unchanged by getPacketType.
     */
    private final BlackjackPacketType mPacketType;

    public BlackjackGameResponse(BlackjackPacketType packetType, @Nonnull final String xml) {
        super(xml);
        mPacketType = packetType;
    }

    @Override
    public BlackjackPacketType getPacketType() {
        return mPacketType;
    }
}
