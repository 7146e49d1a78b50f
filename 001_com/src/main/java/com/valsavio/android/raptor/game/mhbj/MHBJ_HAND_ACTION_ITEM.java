/*
 * Decodes the five action entries of one hand from a binary stream and renders them as XML. read
 * takes the entries in a fixed order (hit, stay, split, double, surrender) and writeXml nests them
 * under an "Action" element in that same order. sizeOf gives the bytes the five entries span.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_HAND_ACTION_ITEM implements IWriteXml
{
    private MHBJ_ACTION_ITEM hit        = new MHBJ_ACTION_ITEM("Hit");
    private MHBJ_ACTION_ITEM stay       = new MHBJ_ACTION_ITEM("Stay");
    private MHBJ_ACTION_ITEM split      = new MHBJ_ACTION_ITEM("Split");
    private MHBJ_ACTION_ITEM doubl      = new MHBJ_ACTION_ITEM("Double");
    private MHBJ_ACTION_ITEM surrender  = new MHBJ_ACTION_ITEM("Surrender");

    /**
     * The read order has to match the byte layout, because each entry consumes its bytes in turn.
     * Swapping two calls would give each later entry another entry's data.
     */
    public void read(BufferedSource source) throws IOException
    {
        hit.read(source);
        stay.read(source);
        split.read(source);
        doubl.read(source);
        surrender.read(source);
    }

    public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException
    {
        xmlBuilder.element("Action")
            .write(hit)
            .write(stay)
            .write(split)
            .write(doubl)
            .write(surrender)
            .up();
    }

    public static int sizeOf()
    {
        // There are five entries, one per field, each of the same fixed size.
        return (MHBJ_ACTION_ITEM.sizeOf() * 5);
    }
}
