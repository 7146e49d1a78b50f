/*
 * Decodes a split-on-aces reply. The source holds two bytes each for the first and second player
 * hands, then a financial record, then a dealer hand, and they are read in that order. The XML
 * orders them dealer, player, financial under Pkt/Response with the SplitOnAce verb.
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

public class BlackjackSplitOnAceGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackSplitOnAceGameResponse.class);

    public BlackjackSplitOnAceGameResponse(@Nonnull final String xml) {
        super(BlackjackPacketType.SplitOnAce, xml);
    }

    public static BlackjackSplitOnAceGameResponse parse(@Nonnull final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");
        // Checks the four hand bytes and both record sizes together before anything is read.
        source.require(sizeOf());

        final PlayerHandInfo player = new PlayerHandInfo();

        // Arguments evaluate left to right, so each hand receives its two bytes in stream order.
        player.getFirstHand().addCard(source.readByte(), source.readByte());
        player.getSecondHand().addCard(source.readByte(), source.readByte());

        final FinancialInfo financial = new FinancialInfo();
        // Must be read after the four hand bytes and before the dealer, because the read order
        // defines the expected byte layout.
        financial.read(source);

        final DealerHandInfo dealer = new DealerHandInfo();
        dealer.read(source);

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", BlackjackPacketType.SplitOnAce.getVerb()).up();
            pkt.element("Response");
            pkt.write(dealer);
            pkt.write(player);
            pkt.write(financial);
            final String xml = pkt.toXmlString();

            return new BlackjackSplitOnAceGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        // The 4 is the two bytes per hand that are read before the two records.
        return FinancialInfo.sizeOf() + DealerHandInfo.sizeOf() + 4;
    }
}
