/*
 * Adapts multi-hand blackjack XMan requests for the game, and the game's replies back into XMan
 * packets. toGameRequest forwards the verb and the raw XML of the request body as a partial game
 * request. buildResponse copies the attributes of the reply's Id element and adds the module,
 * client, server and session ids. It then copies the element that follows Id.
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.game.PartialXmlGameRequest;
import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.StaxInputUtil;
import com.valsavio.android.xml.XmlBuilder;

import org.codehaus.staxmate.in.SMInputCursor;

public class MultiHandBlackjackRequestPacket extends XManGameRequest {
  public MultiHandBlackjackRequestPacket(IdElement id) {
    // The version is always 3, and the verb comes from the Id.
    super(id, 3, id.getVerb());
  }

  @Override
  public IGameRequest toGameRequest() throws XMLStreamException {
    // The request body must be an XmlRequestElement; any other body, such as RequestElement.EMPTY,
    // throws ClassCastException here.
    String xml = ((XmlRequestElement)getRequestBody()).getXml();
    return new PartialXmlGameRequest(getVerb(), xml);
  }

  @Override
  public XManGameResponse buildResponse(XManSession xmanSession, IXmlGameResponse gameResponse) {
    try {
      XmlBuilder xmlBuilder = XmlBuilder.create("Pkt");
      SMInputCursor root = StaxInputUtil.createRootElementCursor(gameResponse.getXml());
      SMInputCursor idCursor = root.childElementCursor().advance();

      // This verb is the one the bridge compares with the request verb.
      String verb = idCursor.getAttrValue("verb");
      xmlBuilder
          .element("Id")
          .copyAttributes(idCursor)
          .attribute("mid", getModuleId())
          .attribute("cid", getClientId())
          .attribute("sid", xmanSession.getServerId())
          .attribute("sessionid", xmanSession.getSessionId())
          .up();

      SMInputCursor responseCursor = idCursor.advance();
      xmlBuilder.copyElement(responseCursor);

      root.getStreamReader().closeCompletely();

      return new XManGameResponse(verb, xmlBuilder.toXmlString());
    } catch (XMLStreamException e) {
      throw new IllegalArgumentException("Could not translate IXmlGameResponse to XManGameResponse.", e);
    }
  }
}
