/*
 * Sets only the module and packet type; PlayerInformationModule reads the RegulatedInfoResponse
 * reply with RegulatedInformationResponse.
 */
package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;

/**
 * Request the regulation market string
 */
public class RegulatedInfoRequest extends Request {

    public RegulatedInfoRequest() {
        super(ModuleIdentifier.PLAYER_INFORMATION, PlayerInformationPacketTypes.RegulatedInfoRequest);
    }
}
