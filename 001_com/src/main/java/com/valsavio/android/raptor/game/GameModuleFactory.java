/*
 * Chooses and builds the game module class for a module identifier, holding the socket only
 * through a weak reference. Packet format is checked first, so BINARY always yields
 * BinaryGameModule, even for id 7. Otherwise the module id picks multi-hand Blackjack, Blackjack
 * or Roulette, and any other id, say 5, falls back to XmlGameModule.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.google.common.collect.Sets;

import java.lang.ref.WeakReference;
import java.util.Set;

import javax.annotation.Nonnull;

public class GameModuleFactory {

    /**
     * The three id sets share no values, so the order in which they are tested does not change the
     * result.
     */
    private final Set<Integer> multiHandBlackjackModuleIds = Sets.newHashSet(67, 68, 69, 117, 118, 119, 120, 121, 123,
            124, 125, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 148);

    private final Set<Integer> blackjackModuleIds = Sets.newHashSet(7);

    private final Set<Integer> rouletteModuleIds = Sets.newHashSet(2, 93);

    private final WeakReference<IRaptorSocket> weakSocket;

    public GameModuleFactory(IRaptorSocket socket) {
        this.weakSocket = new WeakReference<>(socket);
    }

    public IGameModule createGameModule(@Nonnull ModuleIdentifier gameId, PacketFormat packetFormat) {
        IGameModule module = null;

        if (packetFormat == PacketFormat.BINARY)
            module = new BinaryGameModule(this.getSocket(), gameId);
        else if (multiHandBlackjackModuleIds.contains(gameId.getModuleId()))
            module = new MultiHandBlackjackGameModule(this.getSocket(), gameId);
        else if (blackjackModuleIds.contains(gameId.getModuleId()))
            module = new BlackjackGameModule(this.getSocket(), gameId);
        else if (rouletteModuleIds.contains(gameId.getModuleId()))
            module = new RouletteGameModule(this.getSocket(), gameId);
        else
            module = new XmlGameModule(this.getSocket(), gameId);

        return module;
    }

    /**
     * WeakReference.get returns null once the socket has been garbage-collected, and that value is
     * what the module constructors receive.
     */
    private IRaptorSocket getSocket() {
        return this.weakSocket.get();
    }
}
