/*
 * Hotness request, sent as XML under the Hotness request type. The constructor builds and stores
 * the packet body once.
 */
package com.valsavio.android.raptor.thermometer;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.XmlBuilder;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class HotnessRequest extends ThermometerRequest {

    public HotnessRequest() {
        super(ThermometerPacketType.Hotness);
        setXml(buildXmlPacket());
    }

    private String buildXmlPacket() {
        try {
            // Yields a Pkt element with version 3, an Id child carrying the Hotness verb, and an
            // empty Request element. up() steps back to Pkt, so Request is a sibling of Id.
            return XmlBuilder.create("Pkt")
                    .attribute("version", 3)
                .element("Id")
                    .attribute("verb", ThermometerPacketType.Hotness.getVerb())
                .up()
                .element("Request")
                .toXmlString();
        } catch (XMLStreamException e) {
            throw new RuntimeException("Xml Format Error", e);
        }
    }
}
