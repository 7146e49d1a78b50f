package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Deals with sending and receiving binary requests and responses.
 * 
 */
public class BinaryGameModule extends GameModule {

    /**
     * @param socket The Raptor socket this module will use for sending requests.
     * @param gameId The identifier of the module.
     */
    public BinaryGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier gameId) {
        super(socket, gameId);
    }

    @Override
    public void send(IGameRequest gameRequest) {
        // Only IBinaryGameRequest carries a packet type and raw payload; any other request type is
        // rejected here instead of being sent in the wrong format.
        if (!(gameRequest instanceof IBinaryGameRequest)) {
            throw new UnsupportedOperationException("This module only supports IBinaryGameRequests.");
        }

        sendRequest(buildBinaryRequest((IBinaryGameRequest)gameRequest));
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // Every response routed to this module is wrapped as binary, with no lookup by packet
        // type, so unknown types still reach listeners.
        BinaryGameResponse gameResponse = new BinaryGameResponse(response.getPacketType(), response.getData());

        sendResponseToGameListeners(gameResponse);
    }

}
