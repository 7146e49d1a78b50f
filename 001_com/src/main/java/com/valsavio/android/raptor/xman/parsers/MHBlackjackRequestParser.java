/*
 * Turns every request whose verb starts with "MHBlackJack_" into a
 * MultiHandBlackjackRequestPacket. Its body is the request element written back out as XML, with
 * all attributes except verbex and all descendants. Unlike AdvSlotRequestParser, the verbex value
 * is dropped rather than used as the verb. The version argument is not passed to the packet.
 */
package com.valsavio.android.raptor.xman.parsers;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.MultiHandBlackjackRequestPacket;
import com.valsavio.android.raptor.xman.packets.RequestElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;
import com.valsavio.android.xml.StaxOutputUtil;

import java.io.StringWriter;

import org.codehaus.staxmate.in.SMInputCursor;
import org.codehaus.staxmate.out.SMOutputElement;
import org.codehaus.staxmate.out.SMRootFragment;

public class MHBlackjackRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement id)
    {
        // Prefix match, case-sensitive: "MHBlackJack_Deal" matches, but "MHBlackjack_Deal" does
        // not.
        return id.getVerb().startsWith("MHBlackJack_");
    }

    @Override
    public XManRequest parse(int version, IdElement id, SMInputCursor cursor) throws XMLStreamException
    {
        MultiHandBlackjackRequestPacket packet = new MultiHandBlackjackRequestPacket(id);
        RequestElement requestElement = parseRequest(cursor);
        packet.setRequestBody(requestElement);

        return packet;
    }

    // Copies the request element and its content to XML, leaving out the "verbex" attribute.
    private RequestElement parseRequest(SMInputCursor requestCursor) throws XMLStreamException
    {
        // Output builds up in memory. For example, <Req verbex="Hit" hand="2"><Card/></Req>
        // becomes <Req hand="2"><Card/></Req>.
        StringWriter writer = new StringWriter();
        SMRootFragment outputWriter = StaxOutputUtil.createOutputFragment(writer);
        SMOutputElement rootElement = outputWriter.addElement(requestCursor.getLocalName());
        StaxOutputUtil.copyAllAttributes(requestCursor, rootElement, "verbex");
        StaxOutputUtil.copyAllDescendants(requestCursor, rootElement);
        // Must run before writer.toString so the closing tags are already in the string.
        outputWriter.closeRootAndWriter();

        String xml = writer.toString();
        return RequestElement.createXmlRequest(xml);
    }
}
