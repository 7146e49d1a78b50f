/*
 * Base request for multi-hand blackjack. The constructor turns a packet type into the request type
 * passed to Request. createEmptyRequest builds a plain instance without setting a payload, while
 * subclasses such as the deal request set their own.
 */
package com.valsavio.android.raptor.game.mhbj;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.MultiHandBlackjackPacketType;
import com.valsavio.android.raptor.packets.Request;

public class MultiHandBlackjackRequest extends Request
{
    protected MultiHandBlackjackRequest(ModuleIdentifier moduleIdentifier, MultiHandBlackjackPacketType packetType)
    {
        super(moduleIdentifier, packetType.getRequestType());
    }

    public static MultiHandBlackjackRequest createEmptyRequest(ModuleIdentifier moduleIdentifier, MultiHandBlackjackPacketType packetType)
    {
        return new MultiHandBlackjackRequest(moduleIdentifier, packetType);
    }
}
