/*
 * Game module that exchanges whole XML documents with the server. send accepts either a complete
 * XML request, passed on as it is, or a partial one, which wrapRequest first encloses in a Pkt
 * envelope carrying the version and verb. Each incoming packet must be an XmlResponse; its XML
 * string is read and delivered to the game listeners as an XmlGameResponse.
 */
package com.valsavio.android.raptor.game;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.packets.CommonPacketTypes;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.XmlResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlGameModule extends GameModule {
    private static final Logger LOG = LoggerFactory.getLogger(XmlGameModule.class);

    public XmlGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier gameId) {
        super(socket, gameId);
    }

    @Override
    public void send(IGameRequest gameRequest) {
        // IXmlGameRequest is tested first, so a request implementing both interfaces is sent as
        // complete XML without wrapping.
        if (gameRequest instanceof IXmlGameRequest) {
            sendRequest(buildXmlRequest((IXmlGameRequest) gameRequest));
        } else if (gameRequest instanceof IPartialXmlGameRequest) {
            wrapAndSend((IPartialXmlGameRequest) gameRequest);
        } else {
            throw new UnsupportedOperationException(
                    "This module only supports IXmlGameRequest or IPartialXmlGameRequest");
        }
    }

    @Override
    protected void doHandleResponse(IResponse packet) throws IOException {
        // Any packet type other than the XML response throws rather than being skipped.
        if (packet.getPacketType() != CommonPacketTypes.XmlResponse)
        {
            throw new UnsupportedOperationException(
                    "This module only supports XmlResponse packets.");
        }

        XmlResponse response = new XmlResponse();
        response.read(packet);

        // XmlGameResponse rejects null, so if getXmlString returns null this throws
        // NullPointerException instead of reaching listeners.
        sendResponseToGameListeners(new XmlGameResponse(response.getXmlString()));
    }

    private IRequest buildXmlRequest(IXmlGameRequest gameRequest) {
        return buildXmlRequest(gameRequest.getXml());
    }

    private void wrapAndSend(IPartialXmlGameRequest gameRequest) {
        try {
            String xml = wrapRequest(gameRequest);
            sendRequest(buildXmlRequest(xml));
        } catch (XMLStreamException e) {
            LOG.error("Error wrapping xml request for {}.\n{}", gameRequest.getVerb(),
                      gameRequest.getXml(), e);
            // the game hears of it as of any request that could not be sent
            sendGameErrorResponse(ErrorPacketType.Unknown);
        }
    }

    private String wrapRequest(IPartialXmlGameRequest gameRequest) throws XMLStreamException {
        // Yields Pkt with a version attribute and an Id child holding the verb and an empty
        // reference; up() returns to Pkt, so the caller's fragment is added raw as the next
        // sibling of Id inside Pkt.
        return XmlBuilder
                .create("Pkt")
                .attribute("version", gameRequest.getPacketVersion())
                .element("Id")
                .attribute("verb", gameRequest.getVerb())
                .attribute("reference", "")
                .up()
                .raw(gameRequest.getXml())
                .toXmlString();
    }
}
