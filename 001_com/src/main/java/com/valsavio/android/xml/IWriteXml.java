/*
 * Lets an object write its own XML into an XmlBuilder handed to it by XmlBuilder.write.
 */
package com.valsavio.android.xml;

import android.javax.xml.stream.XMLStreamException;

public interface IWriteXml {
	void writeXml(XmlBuilder builder) throws XMLStreamException;
}
