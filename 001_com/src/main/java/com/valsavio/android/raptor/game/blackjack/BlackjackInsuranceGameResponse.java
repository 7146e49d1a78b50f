/*
 * Produces the insurance reply, which carries no payload. Nothing is read from the source, and the
 * XML is just a Pkt with an Id holding the Insurance verb and an empty Response element.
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

public class BlackjackInsuranceGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackInsuranceGameResponse.class);

    public BlackjackInsuranceGameResponse(@Nonnull final String xml) {
        super(BlackjackPacketType.Insurance, xml);
    }

    /**
     * Declared to return the base BlackjackGameResponse although it always builds a
     * BlackjackInsuranceGameResponse; the source is only null-checked and is left unread.
     */
    public static BlackjackGameResponse parse(@Nonnull final BufferedSource source)
            throws IOException {
        Preconditions.checkNotNull(source, "The source must not be null.");

        // Translation to XML
        try {
            final XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id").attribute("verb", BlackjackPacketType.Insurance.getVerb()).up();
            pkt.element("Response");
            // Response is opened but given no children, so the document ends with an empty
            // Response element.
            final String xml = pkt.toXmlString();

            return new BlackjackInsuranceGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    /**
     * Zero matches parse consuming no bytes.
     */
    public static int sizeOf() {
        return 0;
    }
}
