package com.valsavio.android.xml;

import android.javax.xml.stream.XMLStreamException;

import com.fasterxml.aalto.stax.OutputFactoryImpl;

import java.io.StringWriter;
import java.util.HashSet;

import org.codehaus.staxmate.SMOutputFactory;
import org.codehaus.staxmate.in.SMInputCursor;
import org.codehaus.staxmate.out.SMOutputContainer;
import org.codehaus.staxmate.out.SMOutputElement;
import org.codehaus.staxmate.out.SMRootFragment;

/**
 * StaxMate helpers for copying parts of an input document to output.
 */
public class StaxOutputUtil {

    /**
     * Helper method for opening output fragment container for a writer.
     */
    public static SMRootFragment createOutputFragment(final StringWriter writer)
            throws XMLStreamException {
        final OutputFactoryImpl outputFactory = new OutputFactoryImpl();
        return new SMOutputFactory(outputFactory).createOutputFragment(writer);
    }

    /**
     * Helper method for copying all attributes from an existing element to a new
     * output element minus the list of excluded attribute names.
     */
    public static void copyAllAttributes(final SMInputCursor requestCursor,
            final SMOutputElement outputElement,
            final String... excludedAttributeNames)
            throws XMLStreamException {
    	
        // A set makes each exclusion check constant-time however many names are excluded.
        final HashSet<String> excluded = new HashSet<String>();
        for (final String excludedAttributeName : excludedAttributeNames)
            excluded.add(excludedAttributeName);
        // Only local names are compared and written, so attribute namespace prefixes are dropped.
        for (int i = 0; i < requestCursor.getAttrCount(); i++) {
            final String attributeName = requestCursor.getAttrLocalName(i);
            if (excluded.contains(attributeName)) continue;
            outputElement.addAttribute(attributeName,
                    requestCursor.getAttrValue(i));
        }
    }

    /**
     * Helper method for copying all descendant elements of an existing
     * element to an output container context.
     */
    public static void copyAllDescendants(final SMInputCursor requestCursor,
            final SMOutputContainer output)
            throws XMLStreamException {
        final SMInputCursor childCursor = requestCursor.descendantMixedCursor();
        // The mixed descendant cursor visits every nested event, start and end tags and text alike,
        // and each one is copied as it comes, so the subtree keeps its shape.
        while ((childCursor.getNext()) != null)
        {
            copyEventFromCursor(childCursor, output);
        }
    }

    public static void copyEventFromCursor(
            final SMInputCursor cursor, final SMOutputContainer output)
            throws XMLStreamException {
        output.getContext().getWriter().copyEventFromReader(cursor.getStreamReader(), false);
    }
}
