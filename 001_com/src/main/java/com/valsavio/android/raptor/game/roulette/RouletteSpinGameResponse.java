package com.valsavio.android.raptor.game.roulette;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.joou.UInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spin result packet: outcome, winnings, balance and per-area win bytes, with no bet echo or
 * limits.
 */
public class RouletteSpinGameResponse extends RouletteGameResponse
{
    private static final Logger LOG = LoggerFactory.getLogger(RouletteSpinGameResponse.class);

    private RouletteSpinGameResponse(@Nonnull String xml)
    {
        super(RoulettePacketType.Spin, xml);
    }

    /**
     * 1 + 4 + 4 + 157 = 166 bytes, checked by require() before any read.
     */
    public static int sizeOf()
    {
        return 1 // result
               + 4 // Winnings
               + 4 // Balance
               + RouletteConstants.ROULETTE_BET_COUNT; // winning bets
    }

    public static RouletteSpinGameResponse parse(RoulettePacketType packetType, BufferedSource source) throws IOException
    {
        Preconditions.checkNotNull(source, "The source must not be null.");

        // Ensure the buffered source has a sufficient number of sequential bytes to perform the read operations.
        source.require(sizeOf());

        // Setup common support objects
        Joiner joiner = Joiner.on(',');

        // Read the various elements from the stream.
        byte winningPos = source.readByte();
        // Unsigned reinterpretation of the little-endian int, so large winnings never print as
        // negative.
        UInteger winningAmount = UInteger.valueOf(source.readIntLe());
        UInteger balance = UInteger.valueOf(source.readIntLe());
        // 157 raw signed bytes, joined with commas into WinBetArea.
        List<Byte> winningBets = asList(source.readByteArray(RouletteConstants.ROULETTE_BET_COUNT));

        // Package the elements into an XML representation for passing to various presentation layers.
        try
        {
            // @formatter:off
            XmlBuilder builder = XmlBuilder.create("Pkt");
                builder.element("Id")
                        .attribute("verb", packetType.getVerb())
                    .up();
                builder.element("Response");
                    builder.element("Financial")
                            .attribute("Balance", balance.toString())
                            .attribute("WinAmt", winningAmount.toString())
                    .up();
                    builder.element("Spin")
                            .attribute("WinPos", winningPos)
                            .attribute("WinBetArea", joiner.join(winningBets))
                        .up();
            // @formatter:on

            // Convert the builder into a string.
            String xml = builder.toXmlString();

            // Pass the string to the core class for storage and later translation by the presentation layers.
            return new RouletteSpinGameResponse(xml);
        }
        catch (XMLStreamException e)
        {
            // Converted to IOException so stream and translation failures share one error path.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }
}
