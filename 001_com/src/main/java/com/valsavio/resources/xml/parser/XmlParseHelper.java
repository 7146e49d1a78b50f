/*
 * Static helpers for pull-parsing XML with an XMLEventReader: skipping subtrees, checking the
 * expected start or end tag, reading typed attributes with defaults, and walking the direct
 * children of an element. A typical parser reads a start element and checks it with
 * requireStartTag. It then reads that element's attributes and hands its children to
 * iterateChildElements with a ParseChildListener. For each child, the listener either parses it or
 * calls skip, so the reader always ends up just before the parent's end tag.
 */
package com.valsavio.resources.xml.parser;

import android.javax.xml.stream.XMLEventReader;
import android.javax.xml.stream.XMLStreamException;
import android.javax.xml.stream.events.Attribute;
import android.javax.xml.stream.events.EndElement;
import android.javax.xml.stream.events.StartElement;
import android.javax.xml.stream.events.XMLEvent;

import java.util.ArrayList;

import javax.xml.namespace.QName;

public class XmlParseHelper {

    /**
     * Skip to the end element which is the same level than the current element
     */
    public static void skip(XMLEventReader xml) throws XMLStreamException {
        // Depth starts at 1 because the caller has already consumed the opening tag. After <a> was
        // read, the events <b></b></a> take depth 1→2→1→0, so the loop stops right after consuming
        // </a>.
        int depth = 1;
        while (depth != 0) {
            XMLEvent event = xml.nextEvent();
            switch (event.getEventType()) {
                case XMLEvent.START_ELEMENT:
                    depth++;
                    break;
                case XMLEvent.END_ELEMENT:
                    depth--;
                    break;
            }
        }
    }

    /**
     * Returns null instead of throwing when the reader reports an XMLStreamException.
     */
    public static XMLEvent getNextEvent(XMLEventReader xml) {
        XMLEvent event = null;
        try {
            event = xml.nextEvent();
        } catch (XMLStreamException ignored) {
        }
        return event;
    }

    /**
     * Accepts any event object; a non-start event or a different local name (case aside) throws. Namespaces are
     * ignored.
     */
    public static void requireStartTag(Object obj, String tagName) throws XMLStreamException {
        if (!(obj instanceof StartElement)) {
            throw new XMLStreamException("Object [" + obj + "] is not an StartElement");
        }
        StartElement start = (StartElement) obj;

        String name = start.getName().getLocalPart();
        if (!name.equalsIgnoreCase(tagName)) {
            throw new XMLStreamException("Require StartElement tag [" + tagName + "], but found [" + name + "]");
        }
    }

    /**
     * End-tag counterpart of requireStartTag, with the same case-insensitive local-name check and
     * the same exception on mismatch.
     */
    public static void requireEndTag(Object obj, String tagName) throws XMLStreamException {
        if (!(obj instanceof EndElement)) {
            throw new XMLStreamException("Object [" + obj + "] is not an EndElement");
        }
        EndElement end = (EndElement) obj;

        String name = end.getName().getLocalPart();
        if (!name.equalsIgnoreCase(tagName)) {
            throw new XMLStreamException("Require EndElement tag [" + tagName + "], but found [" + name + "]");
        }
    }

    public static String getAttributeAsString(
            StartElement start, String attrName
    ) throws XMLStreamException {
        return getAttributeAsString(start, attrName, null);
    }

    public static String getAttributeAsString(
            StartElement start, String attrName, String defaultValue
    ) throws XMLStreamException {
        // QName.valueOf turns a plain name like "id" into a QName with no namespace, so namespaced
        // attributes are only found when given as "{uri}local". An attribute that is present but
        // empty returns "" rather than the default.
        Attribute attribute = start.getAttributeByName(QName.valueOf(attrName));
        String value = defaultValue;
        if (attribute != null) {
            value = attribute.getValue();
        }
        return value;
    }

    public static int getAttributeAsInteger(
            StartElement start, String attrName
    ) throws XMLStreamException {
        // Absent attributes give the default, -1 here. Present text that is not an integer,
        // including "", throws NumberFormatException.
        return getAttributeAsInteger(start, attrName, -1);
    }

    public static int getAttributeAsInteger(
            StartElement start, String attrName, int defaultValue
    ) throws XMLStreamException {
        int intValue = defaultValue;
        String strValue = getAttributeAsString(start, attrName);
        if (strValue != null) {
            intValue = Integer.parseInt(strValue);
        }
        return intValue;
    }

    public static float getAttributeAsFloat(
            StartElement start, String attrName
    ) throws XMLStreamException {
        // The int literal -1 widens to -1.0f.
        return getAttributeAsFloat(start, attrName, -1);
    }

    public static float getAttributeAsFloat(
            StartElement start, String attrName, float defaultValue
    ) throws XMLStreamException {
        float floatValue = defaultValue;
        String strValue = getAttributeAsString(start, attrName);
        if (strValue != null) {
            floatValue = Float.parseFloat(strValue);
        }
        return floatValue;
    }

    public static long getAttributeAsLong(
            StartElement start, String attrName
    ) throws XMLStreamException {
        return getAttributeAsLong(start, attrName, -1);
    }

    public static long getAttributeAsLong(
            StartElement start, String attrName, long defaultValue
    ) throws XMLStreamException {
        long longValue = defaultValue;
        String strValue = getAttributeAsString(start, attrName);
        if (strValue != null) {
            longValue = Long.parseLong(strValue);
        }
        return longValue;
    }

    public static ArrayList<Integer> getAttributeAsIntegerList(
            StartElement start, String attrName
    ) throws XMLStreamException {
        ArrayList<Integer> longValue;
        String strValue = getAttributeAsString(start, attrName);
        if (strValue != null && !strValue.isEmpty()) {
            // "3,5,8" becomes [3,5,8]. String.split drops trailing empty pieces, so "1,2," gives
            // [1,2]. A leading comma or embedded spaces (",1" or "1, 2") reach Integer.parseInt
            // and throw NumberFormatException.
            String[] splitStrValues = strValue.split(",");
            int splitStrSize = splitStrValues.length;
            longValue = new ArrayList<Integer>(splitStrSize);
            for (int i = 0; i < splitStrSize; i++) {
                longValue.add(i, Integer.parseInt(splitStrValues[i]));
            }
        } else {
            // An absent or empty attribute yields an empty list, never null.
            longValue = new ArrayList<Integer>(0);
        }

        return longValue;
    }

    public static Boolean getAttributeAsBoolean(
            StartElement start, String attrName
    ) throws XMLStreamException {
        return getAttributeAsBoolean(start, attrName, false);
    }

    public static Boolean getAttributeAsBoolean(
            StartElement start, String attrName, Boolean defaultValue
    ) throws XMLStreamException {
        Boolean booleanValue = defaultValue;
        String strValue = getAttributeAsString(start, attrName);
        // An absent or empty attribute keeps the default. "1" and "0" are tested first, so numeric
        // flags work alongside words.
        if (strValue != null && !strValue.isEmpty()) {
            if (strValue.equals("1")) {
                booleanValue = true;
            } else if (strValue.equals("0")) {
                booleanValue = false;
            } else {
                // Boolean.parseBoolean is case-insensitive and only "true" maps to true, so "TRUE"
                // is true while "yes" or "2" is false.
                booleanValue = Boolean.parseBoolean(strValue);
            }
        }
        return booleanValue;
    }

    public static void iterateChildElements(
            XMLEventReader reader, ParseChildListener listener
    ) throws XMLStreamException {
        // Peeking rather than reading leaves the parent's end tag unconsumed for the caller, for
        // example for requireEndTag. The listener must consume each child's whole subtree, such as
        // with skip. Otherwise the child's own end tag stops this loop early.
        while (!reader.peek().isEndElement()) {
            XMLEvent child = XmlParseHelper.getNextEvent(reader);
            // Text, comments and other non-element events between children are consumed and
            // dropped.
            if (child.isStartElement()) {
                StartElement childStart = child.asStartElement();
                String name = childStart.getName().getLocalPart();
                listener.parseChildElement(name, childStart, reader);
            }
        }
    }
}
