/*
 * Carries a complete XML request document; toString returns that same XML, so logging a request
 * prints the packet.
 */
package com.valsavio.android.raptor.game;

public class XmlGameRequest implements IXmlGameRequest {
    private final String mXml;

    public XmlGameRequest(String xml) {
        mXml = xml;
    }

    @Override
    public String getXml() {
        return mXml;
    }

    @Override
    public String toString() {
        return mXml;
    }
}
