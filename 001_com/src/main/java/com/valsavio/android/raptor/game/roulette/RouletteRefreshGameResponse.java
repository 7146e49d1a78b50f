package com.valsavio.android.raptor.game.roulette;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.joou.UInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Basic refresh packet: last bets, spin outcome, balance and core bet limits.
 */
public class RouletteRefreshGameResponse extends RouletteGameResponse
{
    private static final Logger LOG = LoggerFactory.getLogger(RouletteRefreshGameResponse.class);

    private RouletteRefreshGameResponse(@Nonnull String xml)
    {
        super(RoulettePacketType.Refresh, xml);
    }

    /**
     * 4*157 + 1 + 4 + 4 + 157 + 4 + 4 + 4 + 9 = 815 bytes; it must stay equal to the bytes parse
     * consumes.
     */
    public static int sizeOf()
    {
        return 4 * RouletteConstants.ROULETTE_BET_COUNT // Total Follow Bet
               + 1 // Winning Bet Area
               + 4 // Winnings
               + 4 // Balance
               + RouletteConstants.ROULETTE_BET_COUNT // Total Current Bet
               + 4 // Max Bet
               + 4 // Min Bet
               + 4 // Min Bet Increment
               + RouletteConstants.ROULETTE_GROUP_COUNT; // Max Bet Group Multiplier
    }

    /**
     * require() fails up front with an exception when fewer than 815 bytes can be buffered, so no
     * partial read happens.
     */
    public static RouletteRefreshGameResponse parse(RoulettePacketType packetType, BufferedSource source) throws IOException
    {
        Preconditions.checkNotNull(source, "The source must not be null.");

        // Ensure the buffered source has a sufficient number of sequential bytes to perform the read operations.
        source.require(sizeOf());

        // Setup common support objects
        Joiner joiner = Joiner.on(',');

        // Read the various elements from the stream.
        List<UInteger> numChips = Lists.newLinkedList();
        // 157 little-endian four-byte values; their unsigned decimal forms are joined into
        // LastBet.
        for (int i = 0; i < RouletteConstants.ROULETTE_BET_COUNT; i++)
        {
            //noinspection UseBulkOperation
            numChips.add(UInteger.valueOf(source.readIntLe()));
        }
        // Read order below is the wire layout. Max bet precedes min bet on the wire, unlike their
        // XML order.
        byte winningPos = source.readByte();
        UInteger winningAmount = UInteger.valueOf(source.readIntLe());
        UInteger balance = UInteger.valueOf(source.readIntLe());
        List<Byte> winningBets = asList(source.readByteArray(RouletteConstants.ROULETTE_BET_COUNT));
        UInteger maxBet = UInteger.valueOf(source.readIntLe());
        UInteger minBet = UInteger.valueOf(source.readIntLe());
        UInteger minBetIncrement = UInteger.valueOf(source.readIntLe());
        // Nine single-byte group multipliers, joined with commas into MaxBetGroup.
        List<Byte> groupMultiplier = asList(source.readByteArray(RouletteConstants.ROULETTE_GROUP_COUNT));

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
                            .attribute("LastBet", joiner.join(numChips))
                        .up();
                    builder.element("Spin")
                            .attribute("WinPos", winningPos)
                            .attribute("WinBetArea", joiner.join(winningBets))
                        .up();
                    builder.element("GameConfig")
                            .attribute("MinBet", minBet.toString())
                            .attribute("MaxBet", maxBet.toString())
                            .attribute("MinInc", minBetIncrement.toString())
                            .attribute("MaxBetGroup", joiner.join(groupMultiplier))
                        .up();
            // @formatter:on

            // Convert the builder into a string.
            String xml = builder.toXmlString();

            // Pass the string to the core class for storage and later translation by the presentation layers.
            return new RouletteRefreshGameResponse(xml);
        }
        catch (XMLStreamException e)
        {
            // Logged and rethrown so the caller sees an IOException.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }
}
