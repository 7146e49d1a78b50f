/*
 * Decodes the top-level table record: a full round followed by a state int and a rule-set int.
 * writeXml renders it as a "Table" element that carries those two values as attributes and wraps
 * the nested Round element.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_TABLE_DATA_STRUCT implements IWriteXml
{
    private MHBJ_ROUND_DATA_STRUCT round = new MHBJ_ROUND_DATA_STRUCT();
    private int state;
    private int ruleSet;

    public void read(BufferedSource source) throws IOException
    {
        // Requiring the whole table first means a short buffer throws EOFException before the
        // round's game records are consumed.
        source.require(sizeOf());
        round.read(source);
        state   = source.readIntLe();
        ruleSet = source.readIntLe();
    }

    public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException
    {
        xmlBuilder.element("Table")
            .attribute("state", state)
            .attribute("ruleSet", ruleSet)
            .write(round)
            .up();
    }

    public static int sizeOf()
    {
        int retval = 0;
        retval += MHBJ_ROUND_DATA_STRUCT.sizeOf();
        // The two trailing 4-byte ints add 8 bytes, so the total is the round size + 8.
        retval += (4 * 2);
        return retval;
    }
}
