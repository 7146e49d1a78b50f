/*
 * Holds a game verb, an XML fragment and a packet version, which a module wraps into a full
 * packet; the two-argument constructor sets the version to 4.
 */
package com.valsavio.android.raptor.game;

public class PartialXmlGameRequest implements IPartialXmlGameRequest {
    private final int mPacketVersion;
    private final String mVerb;
    private final String mXml;

    public PartialXmlGameRequest(String verb, String xml) {
        this(4, verb, xml);
    }

    public PartialXmlGameRequest(int packetVersion, String verb, String xml) {
        mPacketVersion = packetVersion;
        mVerb = verb;
        mXml = xml;
    }

    @Override
    public int getPacketVersion() {
        return mPacketVersion;
    }

    @Override
    public String getVerb() {
        return mVerb;
    }

    @Override
    public String getXml() {
        return mXml;
    }

    @Override
    public String toString() {
        // The packet version is left out of this text.
        return String.format("Verb: %s; Xml: %s", mVerb, mXml);
    }
}
