/*
 * Decodes a full table refresh. The source holds financial, dealer and player records, then two
 * little-endian 32-bit values stored on the financial record as chip size and insurance bet, then
 * the game configuration. The configuration's per-hand insurance flags are copied onto the
 * player's two hands. The XML is written as configuration, dealer, player, financial inside
 * Pkt/Response.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.joou.UInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackjackRefreshGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackRefreshGameResponse.class);

    public BlackjackRefreshGameResponse(@Nonnull final String xml) {
        super(BlackjackPacketType.Refresh, xml);
    }

    public static BlackjackRefreshGameResponse parse(final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");
        // Checks the whole fixed layout before reading, including the two 4-byte values that
        // belong to no record.
        source.require(sizeOf());

        FinancialInfo financialInfo = new FinancialInfo();
        financialInfo.read(source);

        DealerHandInfo dealer = new DealerHandInfo();
        dealer.read(source);

        PlayerHandInfo player = new PlayerHandInfo();
        player.read(source);

        // readIntLe yields a signed int and UInteger.valueOf reinterprets it as unsigned. For
        // example, bytes 10 27 00 00 give 10000, and FF FF FF FF give 4294967295 rather than -1.
        financialInfo.setChipSize(UInteger.valueOf(source.readIntLe()));
        financialInfo.setInsuranceBet(UInteger.valueOf(source.readIntLe()));

        final GameConfigInfo gameConfigInfo = new GameConfigInfo();
        gameConfigInfo.read(source);

        // Copy insurance flags over to player hand info
        player.getFirstHand().setInsurance(gameConfigInfo.getFirstHandInsurance());
        // Must run after gameConfigInfo.read and before the XML is built, or the player hands are
        // written without the values read from the configuration.
        player.getSecondHand().setInsurance(gameConfigInfo.getSecondHandInsurance());

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", BlackjackPacketType.Refresh.getVerb()).up();

            pkt.element("Response");
            pkt.write(gameConfigInfo);
            pkt.write(dealer);
            pkt.write(player);
            pkt.write(financialInfo);
            final String xml = pkt.toXmlString();

            return new BlackjackRefreshGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        // The two literal 4s are the chip size and insurance bet ints read between the player and
        // configuration records.
        return FinancialInfo.sizeOf() + DealerHandInfo.sizeOf() + PlayerHandInfo.sizeOf() + 4 + 4 +
                GameConfigInfo.sizeOf();
    }
}
