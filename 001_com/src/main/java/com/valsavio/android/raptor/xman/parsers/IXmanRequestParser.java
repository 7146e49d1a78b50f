/*
 * Contract for one verb-specific parser: canHandle decides from the id alone, and
 * XmanRequestParserChain calls parse only on the first parser whose canHandle returned true.
 */
package com.valsavio.android.raptor.xman.parsers;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public interface IXmanRequestParser
{
    boolean canHandle(IdElement id);

    XManRequest parse(int version, IdElement id, SMInputCursor requestCursor)
        throws XMLStreamException;
}
