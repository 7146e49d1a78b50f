/*
 * Holds the fields of an XMan packet's Id element and writes them back as XML. Packet readers fill
 * it from incoming packets. Response builders fill a fresh one and then call writeXml, which emits
 * an Id element with mid, cid, sid, sessionid and verb. clientLang and Inverb are added only when
 * they are non-empty.
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

public class IdElement implements IWriteXml {
  private ModuleIdentifier mModuleIdentifier;
  private int mServerId;
  private String mSessionId;
  private String mVerb;
  /**
   * Has no getter; its only effect is on the output of writeXml.
   */
  private String mInVerb;

  private String mClientLanguage;

  public ModuleIdentifier getModuleIdentifier() {
    return mModuleIdentifier;
  }

  public void setModuleIdentifier(ModuleIdentifier moduleIdentifier) {
    this.mModuleIdentifier = moduleIdentifier;
  }

  /**
   * Requires the module identifier to have been set; getClientId has the same requirement.
   */
  public int getModuleId() {
    return this.mModuleIdentifier.getModuleId();
  }

  public int getClientId() {
    return this.mModuleIdentifier.getClientId();
  }

  public int getServerId() {
    return this.mServerId;
  }

  public void setServerId(int serverId) {
    this.mServerId = serverId;
  }

  public String getSessionId() {
    return this.mSessionId;
  }

  public void setSessionId(String sessionId) {
    this.mSessionId = sessionId;
  }

  public String getVerb() {
    return mVerb;
  }

  public void setVerb(String verb) {
    this.mVerb = verb;
  }

  public void setInVerb(String inVerb) {
    this.mInVerb = inVerb;
  }

  public String getClientLanguage() {
    return mClientLanguage;
  }

  public void setClientLanguage(String clientLanguage) {
    this.mClientLanguage = clientLanguage;
  }

  @Override
  public String toString() {
    return String.format("Id{verb=%s, %s, serverId=%d, clientLanguage=%s, sessionId=%s}",
        this.mVerb, this.mModuleIdentifier, this.mServerId, this.mClientLanguage, this.mSessionId);
  }

  @Override
  public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException {
    xmlBuilder
      .element("Id")
      .attribute("mid", getModuleId())
      .attribute("cid", getClientId())
      .attribute("sid", this.mServerId)
      .attribute("sessionid", this.mSessionId)
      .attribute("verb", this.mVerb);
    // Null and empty are treated alike: for example, a clientLanguage of "" writes no clientLang
    // attribute.
    if (this.mClientLanguage != null && this.mClientLanguage.length() > 0) {
      xmlBuilder.attribute("clientLang", this.mClientLanguage);
    }
    if (this.mInVerb != null && this.mInVerb.length() > 0) {
      xmlBuilder.attribute("Inverb", this.mInVerb);
    }
    // Closes the Id element, so the caller's next element becomes its sibling under the packet
    // root.
    xmlBuilder.up();
  }
}
