package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;

/**
 * Encapsulates a method that is notified when a new game packet is available.
 * 
 */
public interface IGameListener {
    /**
     * The identifier tells apart responses when one listener serves several modules.
     */
    void onGamePacket(ModuleIdentifier id, IGameResponse gameResponse);
}
