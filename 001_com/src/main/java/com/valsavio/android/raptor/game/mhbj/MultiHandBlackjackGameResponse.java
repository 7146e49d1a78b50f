/*
 * Turns a binary table record into an XML game response. parse requires the full table size,
 * decodes the record through MHBJ_TABLE_DATA_STRUCT, and then builds a "Pkt" document. The
 * document has an "Id" element that carries the packet verb as both verb and Inverb, and a
 * "Response" element that holds the Table. The XML string and the packet type are kept on the
 * returned response, and getPacketType returns that type.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.IMultiHandBlackjackGameResponse;
import com.valsavio.android.raptor.game.MultiHandBlackjackPacketType;
import com.valsavio.android.raptor.game.XmlGameResponse;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiHandBlackjackGameResponse extends XmlGameResponse implements IMultiHandBlackjackGameResponse
{
    private static final Logger LOG = LoggerFactory.getLogger(MultiHandBlackjackGameResponse.class);
    private final MultiHandBlackjackPacketType mPacketType;

    public MultiHandBlackjackGameResponse(MultiHandBlackjackPacketType packetType, @Nonnull String xml)
    {
        super(xml);
        mPacketType = packetType;
    }

    @Override
    public MultiHandBlackjackPacketType getPacketType()
    {
        return mPacketType;
    }

    public static MultiHandBlackjackGameResponse parse(MultiHandBlackjackPacketType packetType, BufferedSource source ) throws IOException
    {
        Preconditions.checkNotNull(source, "The source must not be null.");
        // Checking the full size before decoding means a short buffer throws EOFException before
        // any bytes are consumed.
        source.require(sizeOf());

        MHBJ_TABLE_DATA_STRUCT table = new MHBJ_TABLE_DATA_STRUCT();
        table.read(source);
        try
        {
            XmlBuilder pkt = XmlBuilder.create("Pkt");
            pkt.element("Id")
                .attribute("verb", packetType.getVerb())
                .attribute("Inverb", packetType.getVerb())
                .up();

            pkt.element("Response");
            pkt.write(table);

            String xml = pkt.toXmlString();

            return new MultiHandBlackjackGameResponse(packetType, xml);
        }
        catch (XMLStreamException e)
        {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    /**
     * The response body is exactly one table record, so its size is the table size.
     */
    static int sizeOf()
    {
        return MHBJ_TABLE_DATA_STRUCT.sizeOf();
    }

}
