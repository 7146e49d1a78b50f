/*
 * Request body held as a ready-made XML string, written as is into a builder and also returned by
 * toString.
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.XmlBuilder;

public class XmlRequestElement extends RequestElement
{
    private String mXml;

    public XmlRequestElement(String xml)
    {
        mXml = xml;
    }

    @Override
    public String toString()
    {
        return mXml;
    }

    public String getXml()
    {
        return mXml;
    }

    @Override
    public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException
    {
        // The string goes to raw unchanged, so it must already be well-formed XML for the output
        // to be valid.
        xmlBuilder.raw(mXml);
    }
}
