/*
 * Reads the maximum and minimum bet as little-endian 32-bit values and treats them as unsigned.
 * writeXml adds them as decimal maxBet and minBet attributes on the current element.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class MHBJ_PROFILE_STRUCT implements IWriteXml
{
    private UInteger maxBet;
    private UInteger minBet;

    public void read(BufferedSource source) throws IOException
    {
        // readIntLe returns a signed int, and UInteger.valueOf takes its bits as unsigned. For
        // example, bytes FF FF FF FF read as -1 and are stored as 4294967295.
        maxBet = UInteger.valueOf(source.readIntLe());
        minBet = UInteger.valueOf(source.readIntLe());
    }

    public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException
    {
        xmlBuilder.attribute("maxBet", maxBet.toString()).attribute("minBet", minBet.toString());
    }

    public static int sizeOf()
    {
        return 8;
    }
}
