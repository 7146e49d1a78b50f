/*
 * Parses an XMan packet XML string into a typed request. read opens a cursor on the root element
 * and takes the version from the root's attributes. It reads the first child as the Id element,
 * moves the cursor to the next sibling, and hands the version, the Id and that cursor to a chain
 * of request parsers. A null result from the chain becomes an IllegalArgumentException. The stream
 * reader is closed whether parsing succeeds or fails.
 */
package com.valsavio.android.raptor.xman;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;
import com.valsavio.android.raptor.xman.parsers.AdvSlotRequestParser;
import com.valsavio.android.raptor.xman.parsers.GenericAuthLoginRequestParser;
import com.valsavio.android.raptor.xman.parsers.MHBlackjackRequestParser;
import com.valsavio.android.raptor.xman.parsers.PlayerInformationRequestParser;
import com.valsavio.android.raptor.xman.parsers.SingleSignOnLoginRequestParser;
import com.valsavio.android.raptor.xman.parsers.XmanRequestParserChain;
import com.valsavio.android.xml.StaxInputUtil;

import org.codehaus.staxmate.in.SMInputCursor;

public class XManPacketReader {
  /**
   * Passed as the namespace argument of every attribute lookup in this reader.
   */
  public static final String XMAN_PACKET_NS = null;

  private final XmanRequestParserChain parserChain;

  /**
   * Registers the five request parsers in this order. The chain is built once per reader and
   * reused on every read.
   */
  public XManPacketReader() {
    this.parserChain = new XmanRequestParserChain();
    this.parserChain.add(new MHBlackjackRequestParser());
    this.parserChain.add(new PlayerInformationRequestParser());
    this.parserChain.add(new AdvSlotRequestParser());
    this.parserChain.add(new SingleSignOnLoginRequestParser());
    this.parserChain.add(new GenericAuthLoginRequestParser());
  }

  public XManRequest read(String packetXml) throws XMLStreamException {
    SMInputCursor rootCursor = StaxInputUtil.createRootElementCursor(packetXml);
    XManRequest packet;
    try {
      int version = parsePacketVersion(rootCursor);
      // Steps into the root's children and onto the first one, which is read as the Id element.
      SMInputCursor cursor = rootCursor.childElementCursor().advance();
      IdElement id = parseIdElement(cursor);
      // Moves from Id to its next sibling element, the request body that the chosen parser reads.
      cursor.advance();
      packet = this.parserChain.parse(version, id, cursor);
    } finally {
      // The reader is closed before the null check, so it is also released when no parser
      // accepts the packet or parsing fails.
      rootCursor.getStreamReader().closeCompletely();
    }
    if (null == packet) {
      throw new IllegalArgumentException();
    }
    return packet;
  }

  private int parsePacketVersion(SMInputCursor cursor) throws XMLStreamException {
    int version;
    int versionIndex = cursor.findAttrIndex(XMAN_PACKET_NS, "version");
    // findAttrIndex gives -1 when the root has no version attribute, and such a packet counts as
    // version 3. When the attribute is present, 3 is also the default passed to getAttrIntValue.
    if (versionIndex != -1) {
      version = cursor.getAttrIntValue(versionIndex, 3);
    } else {
      version = 3;
    }
    return version;
  }

  private IdElement parseIdElement(SMInputCursor cursor) throws XMLStreamException {
    String verb = cursor.getAttrValue(XMAN_PACKET_NS, "verb");
    // mid and cid together form the ModuleIdentifier, and sid becomes the server id.
    int mid = cursor.getAttrIntValue(cursor.findAttrIndex(XMAN_PACKET_NS, "mid"));
    int cid = cursor.getAttrIntValue(cursor.findAttrIndex(XMAN_PACKET_NS, "cid"));
    int sid = cursor.getAttrIntValue(cursor.findAttrIndex(XMAN_PACKET_NS, "sid"));
    String sessionId = cursor.getAttrValue(XMAN_PACKET_NS, "sessionid");
    String clientLang = cursor.getAttrValue(XMAN_PACKET_NS, "clientLang");
    IdElement idElement = new IdElement();
    idElement.setVerb(verb);
    idElement.setModuleIdentifier(ModuleIdentifier.of(mid, cid));
    idElement.setServerId(sid);
    idElement.setSessionId(sessionId);
    idElement.setClientLanguage(clientLang);
    return idElement;
  }
}
