/*
 * Represents a request body written into an outgoing packet; this base class writes nothing. The
 * factory methods return XML-backed bodies, the empty one being a bare Request element. EMPTY is a
 * shared instance with no content whose toString is "EMPTY".
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

public class RequestElement implements IWriteXml {
  public static final RequestElement EMPTY = new RequestElement.EmptyRequestElement();

  /**
   * Protected, so instances come only from subclasses or the static factories.
   */
  protected RequestElement() {}

  @Override
  public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException {
    // do nothing;
  }

  public static RequestElement createXmlRequest(String xml) {
    return new XmlRequestElement(xml);
  }

  public static RequestElement createEmptyXmlRequest() {
    return new XmlRequestElement("<Request/>");
  }

  private static class EmptyRequestElement extends RequestElement {

    @Override
    public String toString() {
      return "EMPTY";
    }
  }
}
