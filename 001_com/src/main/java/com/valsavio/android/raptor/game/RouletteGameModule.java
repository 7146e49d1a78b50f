/*
 * Roulette game module that translates between verb-based requests and roulette packet types. send
 * maps the request's verb to a RoulettePacketType, builds the matching request and hands it to the
 * inherited sendRequest. doHandleResponse maps the numeric packet type back to a
 * RoulettePacketType, parses the body from a buffered source into the matching response class and
 * passes it to the game listeners. Only Refresh, Spin and RefreshEx are handled in either
 * direction.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.roulette.RouletteGameResponse;
import com.valsavio.android.raptor.game.roulette.RouletteRefreshExGameResponse;
import com.valsavio.android.raptor.game.roulette.RouletteRefreshGameResponse;
import com.valsavio.android.raptor.game.roulette.RouletteRequest;
import com.valsavio.android.raptor.game.roulette.RouletteSpinGameResponse;
import com.valsavio.android.raptor.game.roulette.RouletteSpinRequest;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouletteGameModule extends GameModule {
    private static final Logger LOG = LoggerFactory.getLogger(RouletteGameModule.class);

    public RouletteGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier gameId) {
        super(socket, gameId);
    }

    @Override
    public void send(IGameRequest gameRequest) {
        // Any other request kind, including a complete IXmlGameRequest, throws
        // UnsupportedOperationException instead of being sent.
        if (!(gameRequest instanceof IPartialXmlGameRequest)) {
            throw new UnsupportedOperationException("This module only supports IXmlGameRequests.");
        }

        sendRequest(buildRouletteRequest((IPartialXmlGameRequest) gameRequest));
    }

    private IRequest buildRouletteRequest(IPartialXmlGameRequest gameRequest) {
        String verb = gameRequest.getVerb();
        // The verb must equal a constant name exactly, for example "Spin"; any other spelling
        // makes valueOf throw IllegalArgumentException.
        RoulettePacketType packetType = RoulettePacketType.findByVerb(verb);
        RouletteRequest request;

        switch (packetType) {
            // Refresh and RefreshEx are built from the identifier and type alone; Spin is the only
            // request parsed from the caller's XML.
            case Refresh:
                request = new RouletteRequest(getIdentifier(), RoulettePacketType.Refresh);
                break;
            case Spin:
                request = RouletteSpinRequest.parse(getIdentifier(), gameRequest.getXml());
                break;
            case RefreshEx:
                request = new RouletteRequest(getIdentifier(), RoulettePacketType.RefreshEx);
                break;
            // ProgressiveWin resolves from findByVerb but has no request case, so it lands here
            // and throws.
            default:
                throw new IllegalArgumentException("packetType");
        }

        return request;
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // An unknown response code throws IllegalArgumentException from findByResponse before any
        // body is read.
        RoulettePacketType packetType = RoulettePacketType.findByResponse(response.getPacketType());

        RouletteGameResponse gameResponse = buildRouletteGameResponse(
                packetType, ResponseUtil.getBufferedSource(response));
        sendResponseToGameListeners(gameResponse);
    }

    private RouletteGameResponse buildRouletteGameResponse(
            RoulettePacketType packetType, BufferedSource source) throws IOException {
        RouletteGameResponse response;

        switch (packetType) {
            case Refresh:
                response = RouletteRefreshGameResponse.parse(packetType, source);
                break;
            case Spin:
                response = RouletteSpinGameResponse.parse(packetType, source);
                break;
            case RefreshEx:
                response = RouletteRefreshExGameResponse.parse(packetType, source);
                break;
            // A ProgressiveWin response, code 0x804, passes findByResponse but has no parser, so
            // it throws here.
            default:
                throw new IllegalArgumentException("packetType");
        }

        return response;
    }
}
