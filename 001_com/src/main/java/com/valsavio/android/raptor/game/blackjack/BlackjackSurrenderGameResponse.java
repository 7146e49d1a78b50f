/*
 * Decodes a surrender reply that holds only a financial record and writes it under Pkt/Response
 * with the Surrender verb; the packet type is fixed by this class.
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

public class BlackjackSurrenderGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackInsuranceGameResponse.class);

    public BlackjackSurrenderGameResponse(@Nonnull final String xml) {
        super(BlackjackPacketType.Surrender, xml);
    }

    public static BlackjackGameResponse parse(@Nonnull final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");
        // Fails with EOFException before reading when fewer bytes than one financial record are
        // available.
        source.require(sizeOf());

        final FinancialInfo financialInfo = new FinancialInfo();
        financialInfo.read(source);

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", BlackjackPacketType.Surrender.getVerb()).up();
            pkt.element("Response");
            // The Response contains only the financial record; this reply carries no hand data.
            pkt.write(financialInfo);
            final String xml = pkt.toXmlString();

            return new BlackjackSurrenderGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    /**
     * Equal to one financial record, matching the single read in parse.
     */
    public static int sizeOf() {
        return FinancialInfo.sizeOf();
    }
}
