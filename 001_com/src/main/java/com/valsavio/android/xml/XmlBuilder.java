/*
 * Builds an XML document as a String through a chain of calls on an Aalto Stax2 writer. create
 * opens the root element. element, attribute, text, raw and up then write into whatever element is
 * open, and copy methods replay parts of an input cursor. toXmlString closes every open element
 * and finishes the writer.
 */
package com.valsavio.android.xml;

import android.javax.xml.stream.XMLStreamException;

import com.fasterxml.aalto.stax.OutputFactoryImpl;

import java.io.StringWriter;
import java.util.HashSet;

import org.codehaus.stax2.XMLStreamWriter2;
import org.codehaus.staxmate.in.SMInputCursor;

public class XmlBuilder
{
	private final XMLStreamWriter2 streamWriter;
	private final StringWriter writer;
	/**
	 * Counts the open start tags, the root included, so up and toXmlString know how many end tags
	 * to write.
	 */
	private int elementDepth = 0;
	
	private XmlBuilder(StringWriter writer, XMLStreamWriter2 streamWriter) {
		this.writer = writer;
		this.streamWriter = streamWriter;
	}
	
	/**
	 * The root is opened here, so elementDepth is 1 when the builder is returned.
	 */
	public static XmlBuilder create(String name) throws XMLStreamException
	{
		StringWriter writer = new StringWriter();
		XMLStreamWriter2 streamWriter = new OutputFactoryImpl().createXMLStreamWriter(writer, "UTF-8");
		XmlBuilder builder = new XmlBuilder(writer, streamWriter);
		builder = builder.element(name);
		return builder;
	}
	
	public XmlBuilder element(String name) throws XMLStreamException
	{
		streamWriter.writeStartElement(name);
		// Each write is flushed, so toString reflects everything written so far.
		streamWriter.flush();
		elementDepth++;
		return this;
	}
	
	/**
	 * Per StAX, attributes are accepted only right after a start tag, before any text or child is
	 * written.
	 */
	public XmlBuilder attribute(String name, String value) throws XMLStreamException
	{
		streamWriter.writeAttribute(name, value);
		streamWriter.flush();
		return this;
	}
	
	public XmlBuilder attribute(String name, int value) throws XMLStreamException {
		return attribute(name, String.valueOf(value));
	}
	
	public XmlBuilder attribute(String name, long value) throws XMLStreamException {
		return attribute(name, String.valueOf(value));
	}

	public XmlBuilder attribute(String name, boolean value) throws XMLStreamException {
		return attribute(name, String.valueOf(value));
	}
	
	public XmlBuilder write(IWriteXml writer) throws XMLStreamException
	{
		writer.writeXml(this);
		return this;
	}
	
	public XmlBuilder raw(String text) throws XMLStreamException
	{
		streamWriter.writeRaw(text);
		streamWriter.flush();
		return this;
	}
	
	public XmlBuilder text(String text) throws XMLStreamException
	{
		streamWriter.writeCharacters(text);
		streamWriter.flush();
		return this;
	}
	
	/**
	 * Closes the innermost element but never the root. For example, after
	 * create("a").element("b").up().up() only b is closed and depth stays 1.
	 */
	public XmlBuilder up() throws XMLStreamException
	{
		if ( elementDepth > 1)
		{
			streamWriter.writeEndElement();
			elementDepth--;
		}
		return this;
	}
	
	/**
	 * Writes a new element with the cursor's local name and attributes, then its whole subtree.
	 * The copied element is left open, so the caller closes it with up.
	 */
	public XmlBuilder copyElement(SMInputCursor cursor) throws XMLStreamException {
		
		element(cursor.getLocalName());
		copyAttributes(cursor);		
		
        final SMInputCursor childCursor = cursor.descendantMixedCursor();
        
        // Each descendant event is copied, start and end tags and text alike, so the children are
        // closed again and only the copied element stays open.
        while ((childCursor.getNext()) != null)
        	streamWriter.copyEventFromReader(childCursor.getStreamReader(), false);
        
        return this;
	}
	
    public XmlBuilder copyAttributes(final SMInputCursor cursor, final String... excludedAttributeNames)
            throws XMLStreamException
    {
    	
        final HashSet<String> excluded = new HashSet<String>();
        for (final String excludedAttributeName : excludedAttributeNames) {
        	excluded.add(excludedAttributeName);
        }
        // Only local names are used, so namespace prefixes on copied attributes are not written.
        for (int i = 0; i < cursor.getAttrCount(); i++) {
            final String attributeName = cursor.getAttrLocalName(i);
            if (excluded.contains(attributeName)) continue;
            
            attribute(attributeName, cursor.getAttrValue(i));
        }
        
        return this;
    }	
	
	/**
	 * Closes all open elements, root included, then shuts the writer down completely, so the
	 * builder takes no more writes after this.
	 */
	public String toXmlString() throws XMLStreamException
	{
		while ( elementDepth > 0 ) {
			streamWriter.writeEndElement();
			elementDepth--;
		}
		streamWriter.closeCompletely();
		return writer.toString();
	}
	
	@Override
	public String toString() {
		return writer.toString();
	}
}
