/*
 * Decodes a hit reply from a binary source into XML. One player record is read through
 * SingleHandPlayerInfo, then a Pkt document is built with an Id element carrying the packet type's
 * verb and a Response element holding the player. The packet type comes from the caller, so one
 * decoder serves whatever type it is given.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackjackHitGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackHitGameResponse.class);

    public BlackjackHitGameResponse(BlackjackPacketType packetType, @Nonnull final String xml) {
        super(packetType, xml);
    }

    public static BlackjackHitGameResponse parse(BlackjackPacketType packetType, @Nonnull final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");
        // Okio's require throws EOFException unless sizeOf bytes can be buffered, so a truncated
        // packet fails before the player record is read.
        source.require(sizeOf());

        final SingleHandPlayerInfo player = new SingleHandPlayerInfo();
        player.read(source);

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            // up() climbs back to Pkt, which makes Response a sibling of Id instead of its child.
            pkt.element("Id").attribute("verb", packetType.getVerb()).up();

            pkt.element("Response");
            pkt.write(player);

            final String xml = pkt.toXmlString();
            return new BlackjackHitGameResponse(packetType, xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            // Translation failures are rethrown as IOException, so callers handle read errors and
            // translation errors the same way.
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return SingleHandPlayerInfo.sizeOf();
    }
}
