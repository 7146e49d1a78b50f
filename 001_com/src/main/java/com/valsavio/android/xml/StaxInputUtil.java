/*
 * Parses XML held in a String, using Aalto's StAX parser set up for low memory use. Callers get
 * either a StaxMate cursor already standing on the root element or a plain Stax2 stream reader.
 * Each call builds a new factory, so calls share no parser state.
 */
package com.valsavio.android.xml;

import android.javax.xml.stream.XMLStreamException;

import com.fasterxml.aalto.stax.InputFactoryImpl;

import java.io.StringReader;

import org.codehaus.stax2.XMLInputFactory2;
import org.codehaus.stax2.XMLStreamReader2;
import org.codehaus.staxmate.SMInputFactory;
import org.codehaus.staxmate.in.SMHierarchicCursor;
import org.codehaus.staxmate.in.SMInputCursor;

public class StaxInputUtil
{

	/**
	 * Helper method for opening cursor for a string.
	 */
	public static SMInputCursor createRootElementCursor(final String xml) throws XMLStreamException
	{
		final StringReader reader = new StringReader(xml);
		final SMHierarchicCursor rootCursor = createSMInputFactory().rootElementCursor(reader);		
		// advance moves the cursor onto the root start tag, so the caller can read its name and
		// attributes at once; it returns null if the document has no root element.
		return rootCursor.advance();
	}
	
	public static XMLStreamReader2 createXMLStreamReader(final String xml) throws XMLStreamException
	{
		final StringReader reader = new StringReader(xml);
		// The reader starts before the first event, so the caller drives it with next().
		return createSMInputFactory().createStax2Reader(reader);
	}
	
	private static SMInputFactory createSMInputFactory()
	{
		XMLInputFactory2 inputFactory = createXMLInputFactory2();
		return new SMInputFactory(inputFactory);
	}

	private static XMLInputFactory2 createXMLInputFactory2() {
		XMLInputFactory2 inputFactory = new InputFactoryImpl();
		// This trades parsing speed for smaller internal buffers.
		inputFactory.configureForLowMemUsage();

		return inputFactory;
	}
}
