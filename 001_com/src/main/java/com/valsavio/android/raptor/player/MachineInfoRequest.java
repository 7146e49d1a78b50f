/*
 * Builds a player information request that carries device details as XML. The constructor sets the
 * module and packet type, then sets the XML body built from its arguments.
 */
package com.valsavio.android.raptor.player;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.XmlRequest;
import com.valsavio.android.xml.XmlBuilder;

public class MachineInfoRequest extends XmlRequest {

    public MachineInfoRequest(String brandName, String marketingName, String modelName, String deviceOSName, String deviceOSVersion, boolean isTablet) {
        super(ModuleIdentifier.PLAYER_INFORMATION, PlayerInformationPacketTypes.PlayerMachineInfoRequest);
        setXml(buildXmlPacket(brandName, marketingName, modelName, deviceOSName, deviceOSVersion, isTablet));
    }

    /**
     * Each argument becomes one E child of MachineInfo, with its short key in attribute n and its
     * value in v. The mbb and mbbv entries are always sent with empty values, and isTablet is
     * passed to the builder as a boolean.
     */
    private String buildXmlPacket(String brandName, String marketingName, String modelName, String deviceOSName, String deviceOSVersion, boolean isTablet) {

        try {
            return XmlBuilder.create("MachineInfo")
                    .element("E").attribute("n", "bn").attribute("v", brandName).up()
                    .element("E").attribute("n", "mktn").attribute("v", marketingName).up()
                    .element("E").attribute("n", "mdln").attribute("v", modelName).up()
                    .element("E").attribute("n", "dos").attribute("v", deviceOSName).up()
                    .element("E").attribute("n", "dosv").attribute("v", deviceOSVersion).up()
                    .element("E").attribute("n", "mbb").attribute("v", "").up()
                    .element("E").attribute("n", "mbbv").attribute("v", "").up()
                    .element("E").attribute("n", "it").attribute("v", isTablet).up()
                    .toXmlString();
        } catch (XMLStreamException ex) {
            // XML write failures become unchecked, so the constructor needs no throws clause.
            throw new RuntimeException("Xml Format Error", ex);
        }
    }

}
