/*
 * Reads a player result and a dealer result as two little-endian 32-bit ints. writeXml adds them
 * as attributes to whichever element the builder has open and creates no element of its own.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_HAND_RESULT_ITEM implements IWriteXml
{
    private int player;
    private int dealer;

    public void read(BufferedSource source) throws IOException
    {
        player = source.readIntLe();
        dealer = source.readIntLe();
    }

    /**
     * Attributes have to be added before the open element gets any child elements, so callers
     * write this first.
     */
    public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException
    {
        xmlBuilder
                .attribute("playerResult", player)
                .attribute("dealerResult", dealer);
    }

    public static int sizeOf()
    {
        // Two 4-byte ints: 2 * 4 = 8 bytes.
        return 8;
    }
}
