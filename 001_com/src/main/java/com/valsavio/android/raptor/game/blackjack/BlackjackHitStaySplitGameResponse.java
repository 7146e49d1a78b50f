/*
 * Decodes a four-byte split reply into a PlayerHandInfo: two bytes for the first hand and two for
 * the second, each pair handed to addCard. The result is emitted as Pkt XML with the HitStaySplit
 * verb. The packet type is fixed by this class rather than supplied by the caller.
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

public class BlackjackHitStaySplitGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackHitStaySplitGameResponse.class);

    public BlackjackHitStaySplitGameResponse(@Nonnull final String xml) {
        super(BlackjackPacketType.HitStaySplit, xml);
    }

    public static BlackjackHitStaySplitGameResponse parse(@Nonnull final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");
        source.require(sizeOf());

        final PlayerHandInfo player = new PlayerHandInfo();

        // Java evaluates arguments left to right, so the first byte read becomes addCard's first
        // argument and the second byte its second; the packet's first two bytes belong to the
        // first hand.
        player.getFirstHand().addCard(source.readByte(), source.readByte());
        player.getSecondHand().addCard(source.readByte(), source.readByte());

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", BlackjackPacketType.HitStaySplit.getVerb()).up();
            pkt.element("Response");
            pkt.write(player);
            final String xml = pkt.toXmlString();

            return new BlackjackHitStaySplitGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        // Four bytes: two per hand for two hands, matching the four readByte calls in parse.
        return 4;
    }
}
