/*
 * Jackpot request: the same XML shape as the hotness request, but with the Jackpot verb and
 * request type.
 */
package com.valsavio.android.raptor.thermometer;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.xml.XmlBuilder;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class JackpotRequest extends ThermometerRequest {
    public JackpotRequest(ModuleIdentifier thermometerModuleId) {
        super(ThermometerPacketType.Jackpot);
        setXml(buildXmlPacket());
    }

    private String buildXmlPacket() {
        try {
            // Produces Pkt with version 3, an Id child holding the Jackpot verb, and an empty
            // Request sibling. An XMLStreamException is rethrown unchecked.
            return XmlBuilder.create("Pkt")
                    .attribute("version", 3)
                .element("Id")
                    .attribute("verb", ThermometerPacketType.Jackpot.getVerb())
                .up()
                .element("Request")
                .toXmlString();
        } catch (XMLStreamException e) {
            throw new RuntimeException("Xml Format Error", e);
        }
    }
}
