/*
 * Callback that XmlParseHelper.iterateChildElements invokes once for each direct child start
 * element it reads.
 */
package com.valsavio.resources.xml.parser;

import android.javax.xml.stream.XMLEventReader;
import android.javax.xml.stream.XMLStreamException;
import android.javax.xml.stream.events.StartElement;

public abstract class ParseChildListener {
    public abstract void parseChildElement(String vTagName, StartElement child, XMLEventReader reader) throws XMLStreamException;
}
