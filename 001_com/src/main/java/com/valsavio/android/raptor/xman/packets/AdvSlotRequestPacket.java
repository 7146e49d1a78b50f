/*
 * Turns an advanced-slot XMan request into a game request, and translates the game's reply back
 * into an XMan packet. toGameRequest wraps the request body in a Pkt carrying the packet version
 * and an Id with the verb and an empty reference. buildResponse reads the verb from the reply's Id
 * and copies the element that follows it. It rewrites the Id with this request's module and client
 * ids and with the session's server and session ids.
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.game.XmlGameRequest;
import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.StaxInputUtil;
import com.valsavio.android.xml.XmlBuilder;

import org.codehaus.staxmate.in.SMInputCursor;

public class AdvSlotRequestPacket extends XManGameRequest {
  public AdvSlotRequestPacket(int version, IdElement id, String verb) {
    // super takes the id before the version, the reverse of this constructor's parameter order.
    super(id, version, verb);
  }

  @Override
  public IGameRequest toGameRequest() throws XMLStreamException {
    String xml = XmlBuilder.create("Pkt")
        .attribute("version", getVersion())
        .element("Id")
          .attribute("verb", getVerb())
          .attribute("reference", "")
        .up()
      .write(getRequestBody())
      .toXmlString();

    return new XmlGameRequest(xml);
  }

  @Override
  public XManGameResponse buildResponse(XManSession xmanSession, IXmlGameResponse gameResponse) {
    try {
      XmlBuilder xmlBuilder = XmlBuilder.create("Pkt");
      SMInputCursor root = StaxInputUtil.createRootElementCursor(gameResponse.getXml());
      String verb;
      try {
        // The first child of the reply root is its Id element, and its verb becomes the response
        // verb that the bridge filters on.
        SMInputCursor idCursor = root.childElementCursor().advance();

        verb = idCursor.getAttrValue("verb");
        xmlBuilder
            .element("Id")
            .attribute("verb", verb)
            .attribute("mid", getModuleId())
            .attribute("cid", getClientId())
            .attribute("sid", xmanSession.getServerId())
            .attribute("sessionid", xmanSession.getSessionId())
            .up();

        // The element after Id is copied into the response unchanged.
        SMInputCursor responseCursor = idCursor.advance();
        xmlBuilder.copyElement(responseCursor);
      } finally {
        // Closing in finally releases the reader even when reading the reply fails.
        root.getStreamReader().closeCompletely();
      }

      return new XManGameResponse(verb, xmlBuilder.toXmlString());
    } catch (XMLStreamException e) {
      // Thrown unchecked; inside the bridge's map, it reaches subscribers as an error.
      throw new IllegalArgumentException("Could not translate IXmlGameResponse to XManGameResponse.", e);
    }
  }
}
