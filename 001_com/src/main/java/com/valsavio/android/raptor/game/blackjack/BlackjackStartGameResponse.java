/*
 * Decodes the opening deal. It reads one dealer card into a HandInfo labelled Hand1, then two
 * player records through the same SingleHandPlayerInfo object, then a little-endian 32-bit
 * insurance bet. The dealer hand is wrapped in an explicit Dealer element, followed under
 * Pkt/Response by the player and a FinancialInfo holding only the insurance bet.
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

public class BlackjackStartGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackStartGameResponse.class);

    public BlackjackStartGameResponse(@Nonnull final String xml) {
        super(BlackjackPacketType.Start, xml);
    }

    public static BlackjackGameResponse parse(final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");
        source.require(sizeOf());

        final HandInfo dealer = new HandInfo("Hand1");
        dealer.readCard(source);

        final SingleHandPlayerInfo player = new SingleHandPlayerInfo();
        player.read(source);
        // The second read call uses the same object as the first and consumes a second player
        // record; sizeOf reserves room for two.
        player.read(source);
        final FinancialInfo financial = new FinancialInfo();
        // Only the insurance bet is set here; the other financial fields keep whatever
        // FinancialInfo starts with.
        financial.setInsuranceBet(UInteger.valueOf(source.readIntLe()));

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", BlackjackPacketType.Start.getVerb()).up();

            pkt.element("Response");
            // Dealer is added here by hand because a plain HandInfo is used, not DealerHandInfo,
            // which would write that wrapper itself.
            pkt.element("Dealer").write(dealer).up();
            pkt.write(player);
            pkt.write(financial);
            final String xml = pkt.toXmlString();

            return new BlackjackStartGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return SingleHandPlayerInfo.sizeOf()*2 + 2 + 4;
    }
}
