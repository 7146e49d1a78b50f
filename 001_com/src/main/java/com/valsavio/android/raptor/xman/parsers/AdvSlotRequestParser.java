/*
 * Parses requests whose verb is exactly "AdvSlot". It reads the request element's "verbex"
 * attribute as the packet's actual verb. It then writes that element, its other attributes and all
 * its descendants to an XML string, which becomes the packet body. The attribute is read first,
 * and the copy then walks the element's content.
 */
package com.valsavio.android.raptor.xman.parsers;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.AdvSlotRequestPacket;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.RequestElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;
import com.valsavio.android.xml.StaxOutputUtil;

import java.io.StringWriter;

import org.codehaus.staxmate.in.SMInputCursor;
import org.codehaus.staxmate.out.SMOutputElement;
import org.codehaus.staxmate.out.SMRootFragment;

public class AdvSlotRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement id)
    {
        // Exact, case-sensitive match on the id's verb.
        return id.getVerb().equals("AdvSlot");
    }

    @Override
    public XManRequest parse(int version, IdElement id, SMInputCursor requestCursor) throws XMLStreamException
    {
        // This verbex value is the verb handed to the packet, separate from the id's verb
        // "AdvSlot".
        String actualVerb = parseVerbex(requestCursor);
        RequestElement requestElement = parseRequest(requestCursor);
        AdvSlotRequestPacket packet = new AdvSlotRequestPacket(version, id, actualVerb);
        packet.setRequestBody(requestElement);

        return packet;
    }

    private String parseVerbex(SMInputCursor cursor) throws XMLStreamException
    {
        return cursor.getAttrValue("verbex");
    }

    // Copies the request element and its content to XML, leaving out the "verbex" attribute.
    private RequestElement parseRequest(SMInputCursor requestCursor) throws XMLStreamException
    {
        // The copy goes to an in-memory string. For example, <Req verbex="Spin" bet="1"/> becomes
        // <Req bet="1"/>.
        StringWriter writer = new StringWriter();
        SMRootFragment outputWriter = StaxOutputUtil.createOutputFragment(writer);
        SMOutputElement rootElement = outputWriter.addElement(requestCursor.getLocalName());
        StaxOutputUtil.copyAllAttributes(requestCursor, rootElement, "verbex");
        StaxOutputUtil.copyAllDescendants(requestCursor, rootElement);
        // Closing the root and writer must come before writer.toString, or the string would lack
        // the closing output.
        outputWriter.closeRootAndWriter();

        String xml = writer.toString();
        return RequestElement.createXmlRequest(xml);
    }
}
