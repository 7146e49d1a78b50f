/*
 * Decodes a three-byte split reply into two player hands: one card byte shared by both hands, then
 * one byte per hand read into firstScore and secondScore. Both hands are filled through addCard
 * and written as Pkt XML with the Split verb.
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

public class BlackjackSplitGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackSplitGameResponse.class);

    public BlackjackSplitGameResponse(@Nonnull final String xml) {
        super(BlackjackPacketType.Split, xml);
    }

    public static BlackjackSplitGameResponse parse(@Nonnull final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");
        source.require(sizeOf());

        final PlayerHandInfo player = new PlayerHandInfo();
        // Read once and added to both hands, which is why this layout is one byte shorter than
        // HitStaySplit's two bytes per hand.
        byte card = source.readByte();
        byte firstScore = source.readByte();
        player.getFirstHand().addCard(card, firstScore);

        byte secondScore = source.readByte();
        // Reuses card from the first hand; only the score byte differs between the two hands.
        player.getSecondHand().addCard(card, secondScore);

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", BlackjackPacketType.Split.getVerb()).up();
            pkt.element("Response");
            pkt.write(player);
            final String xml = pkt.toXmlString();

            return new BlackjackSplitGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        // Three bytes: one shared card plus one byte per hand.
        return 3;
    }
}
