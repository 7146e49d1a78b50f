/*
 * Decodes a thermometer response body into game entries and renders them back as XML. read passes
 * the packet's type and byte source to parse. parse resolves the type, reads a game count, then
 * reads that many 12-byte records. Subclasses choose how the count is read and which attribute
 * name carries each value in toXml.
 */
package com.valsavio.android.raptor.thermometer;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;
import java.util.ArrayList;

import okio.BufferedSource;

import org.joou.UShort;

public abstract class ThermometerResponse extends Response implements IThermometerResponse {
    protected ThermometerPacketType mPacketType;
    protected ArrayList<IThermometerData> mGameData;

    @Override
    public int getPacketType() {
        // Returns the response code, not the request code.
        return mPacketType.getResponseType();
    }

    @Override
    public ArrayList<IThermometerData> getResponseData() {
        return mGameData;
    }

    @Override
    public void read(IResponse packet) throws IOException {
        parse(packet.getPacketType(), ResponseUtil.getBufferedSource(packet));
    }

    protected void parse(int packetType, BufferedSource source) throws IOException {
        mPacketType = ThermometerPacketType.findByResponse(packetType);
        int numGames = getNumGames(source);
        // The base count is an unsigned short (0 to 65535) and is never negative. This guards
        // subclasses that read a signed int, such as GameHidingResponse, where bytes FF FF FF FF
        // give -1.
        if (numGames < 0) throw new IOException("Invalid game count: " + numGames);
        // A fresh list on each parse, so reading twice replaces the entries rather than appending
        // to them.
        mGameData = new ArrayList<>();
        for (int i = 0; i < numGames; i++) {
            // Each record is three little-endian ints. A body shorter than count times 12 bytes
            // ends in an EOFException from the source.
            int moduleId = source.readIntLe();
            int clientId = source.readIntLe();
            int value = source.readIntLe();
            IThermometerData clientData = new ThermometerClientData(moduleId, clientId, value);
            mGameData.add(clientData);
        }
    }

    protected int getNumGames(BufferedSource source) throws IOException {
        // readShortLe returns a signed short; UShort reinterprets it, so bytes FF FF give 65535,
        // not -1.
        return UShort.valueOf(source.readShortLe()).intValue();
    }

    protected abstract String getDataValueAttribute();

    @Override
    public String toXml() {
        try {
            // mPacketType and mGameData are set only by parse, so calling toXml before read throws
            // NullPointerException.
            XmlBuilder pkt = XmlBuilder.create("Pkt");

            pkt.element("Id")
                .attribute("verb", mPacketType.getVerb())
            .up();

            // Response is entered and not closed. Each Game element is added under it, and up()
            // steps back out of the Game before the next one.
            pkt.element("Response");
            for (IThermometerData data : mGameData) {
                pkt.element("Game")
                    .attribute("moduleId", data.getModuleId())
                    .attribute("clientId", data.getClientId())
                    .attribute(getDataValueAttribute(), data.getValue())
                .up();
            }

            return pkt.toXmlString();
        } catch (XMLStreamException e) {
            throw new RuntimeException("Xml Format Error", e);
        }
    }
}
