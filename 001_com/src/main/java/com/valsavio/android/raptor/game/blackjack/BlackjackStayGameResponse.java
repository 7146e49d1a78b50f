/*
 * Decodes a stay reply: a financial record and then a dealer hand are read from the source. The
 * XML places the dealer first and the financial record second inside Pkt/Response with the Stay
 * verb. parse reads without an upfront require, while sizeOf still reports the combined size of
 * both records.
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

public class BlackjackStayGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackStayGameResponse.class);

    public BlackjackStayGameResponse(@Nonnull final String xml) {
        super(BlackjackPacketType.Stay, xml);
    }

    public static BlackjackStayGameResponse parse(final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");

        FinancialInfo financialInfo = new FinancialInfo();
        // The read order here sets the expected byte order: financial first, then dealer.
        financialInfo.read(source);

        DealerHandInfo dealerInfo = new DealerHandInfo();
        dealerInfo.read(source);

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", BlackjackPacketType.Stay.getVerb()).up();
            pkt.element("Response");
            // Written in the opposite order from the reads, dealer before financial.
            pkt.write(dealerInfo);
            pkt.write(financialInfo);

            final String xml = pkt.toXmlString();

            return new BlackjackStayGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    /**
     * Sum of the financial and dealer record sizes, the same two records parse reads.
     */
    public static int sizeOf() {
        return FinancialInfo.sizeOf() + DealerHandInfo.sizeOf();
    }
}
