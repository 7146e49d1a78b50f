/*
 * Handles Multi-Hand Blackjack traffic for one module. Outgoing verb-named partial XML requests
 * become MultiHandBlackjackRequest packets, and incoming packets become
 * MultiHandBlackjackGameResponse objects handed to GameModule's game listeners. Unlike
 * BlackjackGameModule, all response parsing goes through one parse method that receives the
 * resolved packet type.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.mhbj.MultiHandBlackjackDealRequest;
import com.valsavio.android.raptor.game.mhbj.MultiHandBlackjackGameResponse;
import com.valsavio.android.raptor.game.mhbj.MultiHandBlackjackRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deals with sending and receiving Multi-Hand Blackjack requests.
 * 
 */
public class MultiHandBlackjackGameModule extends GameModule {

    private static final Logger LOG = LoggerFactory.getLogger(MultiHandBlackjackGameModule.class);

    /**
     * Creates an instance and connects it to the given socket with the given Raptor identifier.
     * 
     * @param socket The Raptor socket this module will use for sending requests.
     * @param gameId The identifier of the module.
     */
    public MultiHandBlackjackGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier gameId) {
        super(socket, gameId);
    }

    @Override
    public void send(IGameRequest gameRequest) {
        // Only IPartialXmlGameRequest is accepted, because building the packet needs its verb and,
        // for Deal, its XML.
        if (!(gameRequest instanceof IPartialXmlGameRequest)) {
            throw new UnsupportedOperationException("This module only supports IXmlGameRequests.");
        }

        sendRequest(buildMultiHandBlackjackRequest((IPartialXmlGameRequest)gameRequest));
    }

    /**
     * Has package visibility, so code in this package can build a request without sending it.
     */
    MultiHandBlackjackRequest buildMultiHandBlackjackRequest(IPartialXmlGameRequest gameRequest) {
        String verb = gameRequest.getVerb();
        MultiHandBlackjackPacketType packetType = MultiHandBlackjackPacketType.findByVerb(verb);
        MultiHandBlackjackRequest request;


        // Deal is built by parsing the caller's XML. The eight action types, including NoInsure,
        // go through createEmptyRequest with only the identifier and type. Any other type throws
        // IllegalArgumentException.
        switch (packetType) {
            case Deal:
                request = MultiHandBlackjackDealRequest.parse(getIdentifier(), gameRequest.getXml());
                break;

            case Double:
                // Fall through
            case Hit:
                // Fall through
            case Insurance:
                // Fall through
            case NoInsure:
                // Fall through
            case Refresh:
                // Fall through
            case Split:
                // Fall through
            case Stay:
                // Fall through
            case Surrender:
                request = MultiHandBlackjackRequest.createEmptyRequest(getIdentifier(), packetType);
                break;

            default:
                throw new IllegalArgumentException("packetType");
        }

        return request;
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // The wire packet number is resolved to a type first, so the parser knows which layout to
        // read.
        MultiHandBlackjackPacketType packetType
                = MultiHandBlackjackPacketType.findByResponse(response.getPacketType());

        MultiHandBlackjackGameResponse gameResponse = buildMultiHandBlackjackGameResponse(
                packetType, ResponseUtil.getBufferedSource(response));

        sendResponseToGameListeners(gameResponse);
    }

    private MultiHandBlackjackGameResponse buildMultiHandBlackjackGameResponse(
            MultiHandBlackjackPacketType packetType, BufferedSource source)
            throws IOException {
        // One parser serves every response type, keyed by packetType; an IOException from reading
        // the source propagates out of doHandleResponse, and nothing reaches the listeners.
        return MultiHandBlackjackGameResponse.parse(packetType, source);
    }
}
