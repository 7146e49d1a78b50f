/*
 * Answers a player-information request from the session. The reply's Id echoes the request's
 * module identifier and verb, repeats the verb as Inverb, and carries the session's server and
 * session ids. Its Response element holds the session's player information data, inserted as raw
 * XML.
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.XmlBuilder;

public class PlayerInformationRequestPacket extends XManRequest {
  public PlayerInformationRequestPacket(IdElement id) {
    setId(id);
  }

  public String buildResponse(XManSession xmanSession) {
    try {
      IdElement idElement = new IdElement();
      idElement.setModuleIdentifier(getModuleIdentifier());
      idElement.setServerId(xmanSession.getServerId());
      idElement.setSessionId(xmanSession.getSessionId());
      idElement.setVerb(getId().getVerb());
      idElement.setInVerb(getId().getVerb());

      XmlBuilder xmlBuilder = XmlBuilder.create("Pkt");
      idElement.writeXml(xmlBuilder);
      xmlBuilder
          .element("Response")
          .raw(xmanSession.getPlayerInformationData());

      return xmlBuilder.toXmlString();
    } catch (XMLStreamException e) {
      throw new IllegalArgumentException("Could build XManLoginResponse.", e);
    }
  }
}
