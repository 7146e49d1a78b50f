/*
 * Translates between verb-named XML game requests and Blackjack packets, and parses incoming
 * Blackjack packets into typed responses. send accepts only IPartialXmlGameRequest, resolves its
 * verb to a BlackjackPacketType and passes the built BlackjackRequest to sendRequest.
 * doHandleResponse resolves the wire packet number the other way, picks a parser by type and
 * forwards the result to the game listeners kept by GameModule. Unknown verbs and packet numbers
 * surface as IllegalArgumentException rather than being dropped.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.blackjack.BlackjackGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackHitGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackHitStayGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackHitStaySplitGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackInsuranceGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackRefreshGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackRequest;
import com.valsavio.android.raptor.game.blackjack.BlackjackSplitGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackSplitOnAceGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackStartGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackStartRequest;
import com.valsavio.android.raptor.game.blackjack.BlackjackStayGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackSurrenderGameResponse;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deals with sending and receiving Blackjack requests.
 * 
 */
public class BlackjackGameModule extends GameModule {

    private static final Logger LOG = LoggerFactory.getLogger(BlackjackGameModule.class);

    /**
     * Creates an instance and connects it to the given socket with the given Raptor identifier.
     * 
     * @param socket The Raptor socket this module will use for sending requests.
     * @param gameId The identifier of the module.
     */
    public BlackjackGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier gameId) {
        super(socket, gameId);
    }

    @Override
    public void send(IGameRequest gameRequest) {
        // A request that does not implement IPartialXmlGameRequest, such as a BinaryGameRequest,
        // is rejected before anything reaches the socket.
        if (!(gameRequest instanceof IPartialXmlGameRequest)) {
            throw new UnsupportedOperationException("This module only supports IXmlGameRequests.");
        }

        sendRequest(buildBlackjackRequest((IPartialXmlGameRequest)gameRequest));
    }

    private BlackjackRequest buildBlackjackRequest(IPartialXmlGameRequest gameRequest) {
        String verb = gameRequest.getVerb();
        // findByVerb compares case-insensitively, so "hit" yields Hit, and it throws
        // IllegalArgumentException for a verb no constant carries.
        BlackjackPacketType packetType = BlackjackPacketType.findByVerb(verb);
        BlackjackRequest request;

        // Only the seven action verbs plus Start build a request; verbs naming server prompts,
        // such as HitStay or SplitOnAce, still resolve to a type but land in default and throw.
        switch (packetType) {
            case Double:
                // Fall through
            case Hit:
                // Fall through
            case Insurance:
                // Fall through
            case Refresh:
                // Fall through
            case Split:
                // Fall through
            case Stay:
                // Fall through
            case Surrender:
                // These actions are built from the identifier and packet type alone, so any XML on
                // the incoming request is not read.
                request = new BlackjackRequest(getIdentifier(), packetType);
                break;

            case Start:
                // Start is the only request whose caller-supplied XML is parsed.
                request = BlackjackStartRequest.parse(getIdentifier(), gameRequest.getXml());
                break;

            default:
                throw new IllegalArgumentException("packetType");
        }

        return request;
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // Response numbers are unique per type, so 2074 maps to HitStay; an unmapped number throws
        // IllegalArgumentException before any parsing starts.
        BlackjackPacketType packetType = BlackjackPacketType.findByResponse(response.getPacketType());
        IXmlGameResponse gameResponse = buildGameResponse(packetType, ResponseUtil.getBufferedSource(response));

        sendResponseToGameListeners(gameResponse);
    }

    private BlackjackGameResponse buildGameResponse(BlackjackPacketType packetType, BufferedSource source)
            throws IOException {
        BlackjackGameResponse response;

        // Some types share a layout: Double and HitStay use the hit-or-stay parser, and Hit and
        // StaySplit the hit parser, so those calls also pass packetType. For example, 2080
        // resolves to Double and is read by BlackjackHitStayGameResponse with Double.
        switch (packetType) {
            case Double:
                // Fall through
            case HitStay:
                response = BlackjackHitStayGameResponse.parse(packetType, source);
                break;

            case Hit:
                // Fall through
            case StaySplit:
                response = BlackjackHitGameResponse.parse(packetType, source);
                break;

            case Insurance:
                response = BlackjackInsuranceGameResponse.parse(source);
                break;

            case Refresh:
                response = BlackjackRefreshGameResponse.parse(source);
                break;

            case Split:
                response = BlackjackSplitGameResponse.parse(source);
                break;

            case Stay:
                response = BlackjackStayGameResponse.parse(source);
                break;

            case Surrender:
                response = BlackjackSurrenderGameResponse.parse(source);
                break;

            case Start:
                response = BlackjackStartGameResponse.parse(source);
                break;

            case HitStaySplit:
                response = BlackjackHitStaySplitGameResponse.parse(source);
                break;

            case SplitOnAce:
                response = BlackjackSplitOnAceGameResponse.parse(source);
                break;

            // All twelve BlackjackPacketType constants have a case above, so this is reached only
            // if a constant is added without one.
            default:
                throw new IllegalArgumentException("packetType");
        }

        return response;
    }

}
