/*
 * Roulette request base: hands the generic request the module identifier plus the request type
 * that the given packet type maps to.
 */
package com.valsavio.android.raptor.game.roulette;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.raptor.packets.Request;

public class RouletteRequest extends Request
{
    public RouletteRequest(ModuleIdentifier moduleIdentifier, RoulettePacketType packetType)
    {
        super(moduleIdentifier, packetType.getRequestType());
    }
}
