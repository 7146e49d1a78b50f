/*
 * Decodes a combined hit-and-stay reply. A player record, a financial record and a dealer hand are
 * read from the source in that order. They are then written into a Pkt/Response document in a
 * different order: dealer, player, financial. The read order follows the byte layout and the XML
 * order is independent of it, so either can be changed without touching the other.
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

public class BlackjackHitStayGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackHitStayGameResponse.class);

    public BlackjackHitStayGameResponse(BlackjackPacketType packetType, @Nonnull final String xml) {
        super(packetType, xml);
    }

    public static BlackjackHitStayGameResponse parse(BlackjackPacketType packetType, @Nonnull final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");
        // Checks the summed size of all three records before parsing, so a short packet fails
        // before the player is half read.
        source.require(sizeOf());

        final SingleHandPlayerInfo player = new SingleHandPlayerInfo();
        player.read(source);

        final FinancialInfo financialInfo = new FinancialInfo();
        // Must come after the player read and before the dealer read; swapping the reads would
        // misalign every field that follows.
        financialInfo.read(source);

        final DealerHandInfo dealerInfo = new DealerHandInfo();
        dealerInfo.read(source);

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", packetType.getVerb()).up();
            pkt.element("Response");
            // XML order is chosen separately from read order; the dealer comes first here even
            // though it was read last.
            pkt.write(dealerInfo);
            pkt.write(player);
            pkt.write(financialInfo);
            final String xml = pkt.toXmlString();

            return new BlackjackHitStayGameResponse(packetType, xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return SingleHandPlayerInfo.sizeOf() + FinancialInfo.sizeOf() + DealerHandInfo.sizeOf();
    }
}
