/*
 * Sets nothing beyond the module and packet type; PlayerInformationModule handles the
 * PlayerInformationResponse that answers it.
 */
package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;

/**
 * Request the player information data.
 */
public class PlayerInformationRequest extends Request {

    public PlayerInformationRequest() {
        super(ModuleIdentifier.PLAYER_INFORMATION, PlayerInformationPacketTypes.PlayerInformationRequest);
    }
}
