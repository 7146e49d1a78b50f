/*
 * Answers a generic-auth login request from the data of a player session that is already logged
 * in, without contacting the game. buildResponse writes an Id that echoes the request's module,
 * server id and verb together with the session's id. It then writes a Response holding the user
 * type, a user name taken from the login token, the session authentication data, the balance with
 * its currency, and an FC element. The currency is found by parsing the session's player
 * information XML.
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.StaxInputUtil;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Strings;

import org.codehaus.staxmate.in.SMInputCursor;

public class GenericAuthLoginRequestPacket extends XManLoginRequest {
  /**
   * Starts as an empty string, so getToken returns "" rather than null until setToken is called.
   */
  private String mToken;

  public GenericAuthLoginRequestPacket(IdElement id) {
    super(id);
    this.mToken = "";
  }

  @Override
  public String buildResponse(XManSession xmanSession) {
    try {
      IdElement idElement = new IdElement();
      idElement.setModuleIdentifier(getModuleIdentifier());
      // The server id comes from the request here, whereas the player-information response takes
      // it from the session.
      idElement.setServerId(getId().getServerId());
      idElement.setSessionId(xmanSession.getSessionId());
      idElement.setVerb(getId().getVerb());
      // Inverb repeats the request's verb.
      idElement.setInVerb(idElement.getVerb());

      XmlBuilder xmlBuilder = XmlBuilder.create("Pkt");
      idElement.writeXml(xmlBuilder);
      xmlBuilder.element("Response");
          xmlBuilder.element("Credentials")
              .attribute("UserType", xmanSession.getUserType())
              .up();

          String token = xmanSession.getPlayerSession().getLoginToken();
          // Fall back to the request's own token when the player session has none
          if (Strings.isNullOrEmpty(token))
          {
            token = getToken();
          }

          xmlBuilder.element("UName")
              .attribute("name", token)
              .up();

          xmlBuilder.element("SessionAuthentication")
              .attribute("token", xmanSession.getSessionAuthToken())
              .attribute("userId", xmanSession.getSessionAuthUserId())
              .up();

          String currencyCode = extractCurrencyCodeFromPlayerInformationData(xmanSession);

          xmlBuilder.element("PlayerInfo")
              .attribute("Balance", xmanSession.getBalance())
              .attribute("Currency", currencyCode)
              .up();

          xmlBuilder.element("FC")
              .attribute("ID1", "")
              .up();

      return xmlBuilder.toXmlString();
    } catch (XMLStreamException e) {
      throw new IllegalArgumentException("Could build XManLoginResponse.", e);
    }
  }

  private String extractCurrencyCodeFromPlayerInformationData(XManSession xmanSession) throws XMLStreamException {
    // USD is returned when the player information has no CurrencyISOCode element.
    String currencyCode = "USD";
    SMInputCursor cursor = StaxInputUtil.createRootElementCursor(xmanSession.getPlayerInformationData());
    try {
      SMInputCursor currencyCodeCursor = cursor.descendantElementCursor("CurrencyISOCode");

      // getNext returns null when no matching descendant exists. Otherwise only the first match is
      // read.
      if (null != currencyCodeCursor.getNext()) {
        currencyCode = currencyCodeCursor.getElemStringValue();
      }
    } finally {
      // Closed in finally so that a parse failure still releases the reader.
      cursor.getStreamReader().closeCompletely();
    }

    return currencyCode;
  }

  public String getToken() {
    return mToken;
  }

  public void setToken(String value) {
    this.mToken = value;
  }
}
