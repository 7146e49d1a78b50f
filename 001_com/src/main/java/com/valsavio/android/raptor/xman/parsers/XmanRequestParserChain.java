/*
 * Dispatches a request to registered parsers in the order they were added. The first parser whose
 * canHandle accepts the id does the parsing.
 */
package com.valsavio.android.raptor.xman.parsers;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import java.util.LinkedList;

import org.codehaus.staxmate.in.SMInputCursor;

public class XmanRequestParserChain
{
    private final LinkedList<IXmanRequestParser> links = new LinkedList<>();

    public XManRequest parse(int version, IdElement id, SMInputCursor requestCursor)
        throws XMLStreamException
    {
        XManRequest request = null;

        // The first parser that can handle the id wins; null if none can.
        for (IXmanRequestParser link : links)
        {
            if (link.canHandle(id))
            {
                request = link.parse(version, id, requestCursor);
                break;
            }
        }

        // Null reaches the caller when no parser matched, including when none were added.
        return request;
    }

    public void add(IXmanRequestParser parser)
    {
        // Order matters: an earlier parser with a broad test, such as a prefix match, shadows
        // later ones for the same verbs.
        links.addLast(parser);
    }
}
