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
 * Extended refresh packet: the Refresh layout followed by 20 four-byte per-bet-type and table
 * limits.
 */
public class RouletteRefreshExGameResponse extends RouletteGameResponse
{
    private static final Logger LOG = LoggerFactory.getLogger(RouletteRefreshExGameResponse.class);

    private RouletteRefreshExGameResponse(@Nonnull String xml)
    {
        super(RoulettePacketType.RefreshEx, xml);
    }

    /**
     * 4*157 + 1 + 4 + 4 + 157 + 4 + 4 + 4 + 9 + 20*4 = 895 bytes. This must match the read
     * sequence in parse exactly, or require() checks the wrong length.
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
               + RouletteConstants.ROULETTE_GROUP_COUNT // Max Bet Group Multiplier
               + 4 // Min Bet Outside
               + 4 // Min Bet Dozen or Column
               + 4 // Min Bet Straight Up
               + 4 // Min Bet Split
               + 4 // Min Bet Street
               + 4 // Min Bet Square
               + 4 // Min Bet Top Line
               + 4 // Min Bet Line
               + 4 // Min Bet Basket
               + 4 // Max Bet Outside
               + 4 // Max Bet Dozen or Column
               + 4 // Max Bet Straight Up
               + 4 // Max Bet Split
               + 4 // Max Bet Street
               + 4 // Max Bet Square
               + 4 // Max Bet Top Line
               + 4 // Max Bet Line
               + 4 // Max Bet Basket
               + 4 // Min Bet Table
               + 4; // Max Bet Table
    }

    /**
     * Reads fields in fixed wire order. Reordering any read shifts every field after it.
     */
    public static RouletteRefreshExGameResponse parse(RoulettePacketType packetType, BufferedSource source) throws IOException
    {
        Preconditions.checkNotNull(source, "The source must not be null.");

        // Ensure the buffered source has a sufficient number of sequential bytes to perform the read operations.
        source.require(sizeOf());

        // Setup common support objects
        Joiner joiner = Joiner.on(',');

        // Read the various elements from the stream.
        List<UInteger> numChips = Lists.newLinkedList();
        // One little-endian four-byte count per bet area, 157 in all.
        for (int i = 0; i < RouletteConstants.ROULETTE_BET_COUNT; i++)
        {
            //noinspection UseBulkOperation
            numChips.add(UInteger.valueOf(source.readIntLe()));
        }
        // Single signed byte, emitted unconverted into WinPos.
        byte winningPos = source.readByte();
        // readIntLe returns a signed int; UInteger.valueOf reinterprets its bits, so 0xFFFFFFFF
        // becomes 4294967295, not -1.
        UInteger winningAmount = UInteger.valueOf(source.readIntLe());
        UInteger balance = UInteger.valueOf(source.readIntLe());
        // 157 single bytes, one per bet area.
        List<Byte> winningBets = asList(source.readByteArray(RouletteConstants.ROULETTE_BET_COUNT));
        UInteger maxBet = UInteger.valueOf(source.readIntLe());
        UInteger minBet = UInteger.valueOf(source.readIntLe());
        UInteger minBetIncrement = UInteger.valueOf(source.readIntLe());
        // Nine single-byte multipliers, one per bet group.
        List<Byte> groupMultiplier = asList(source.readByteArray(RouletteConstants.ROULETTE_GROUP_COUNT));
        // The remaining 20 limits follow in the order listed in sizeOf; the XML attribute names
        // are the only record of which is which.
        UInteger minBetOutside = UInteger.valueOf(source.readIntLe());
        UInteger minBetColumn = UInteger.valueOf(source.readIntLe());
        UInteger minBetStraight = UInteger.valueOf(source.readIntLe());
        UInteger minBetSplit = UInteger.valueOf(source.readIntLe());
        UInteger minBetStreet = UInteger.valueOf(source.readIntLe());
        UInteger minBetSquare = UInteger.valueOf(source.readIntLe());
        UInteger minBetTopline = UInteger.valueOf(source.readIntLe());
        UInteger minBetSixline = UInteger.valueOf(source.readIntLe());
        UInteger minBetBasket = UInteger.valueOf(source.readIntLe());
        UInteger maxBetOutside = UInteger.valueOf(source.readIntLe());
        UInteger maxBetColumn = UInteger.valueOf(source.readIntLe());
        UInteger maxBetStraight = UInteger.valueOf(source.readIntLe());
        UInteger maxBetSplit = UInteger.valueOf(source.readIntLe());
        UInteger maxBetStreet = UInteger.valueOf(source.readIntLe());
        UInteger maxBetSquare = UInteger.valueOf(source.readIntLe());
        UInteger maxBetTopline = UInteger.valueOf(source.readIntLe());
        UInteger maxBetSixline = UInteger.valueOf(source.readIntLe());
        UInteger maxBetBasket = UInteger.valueOf(source.readIntLe());
        UInteger minBetTable = UInteger.valueOf(source.readIntLe());
        UInteger maxBetTable = UInteger.valueOf(source.readIntLe());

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
                            .attribute("MinBetOutside", minBetOutside.toString())
                            .attribute("MinBetDozenOrColumn", minBetColumn.toString())
                            .attribute("MinBetStraightUp", minBetStraight.toString())
                            .attribute("MinBetSplit", minBetSplit.toString())
                            .attribute("MinBetStreet", minBetStreet.toString())
                            .attribute("MinBetSquare", minBetSquare.toString())
                            .attribute("MinBetTopLine", minBetTopline.toString())
                            .attribute("MinBetLine", minBetSixline.toString())
                            .attribute("MinBetBasket", minBetBasket.toString())
                            .attribute("MaxBetOutside", maxBetOutside.toString())
                            .attribute("MaxBetDozenOrColumn", maxBetColumn.toString())
                            .attribute("MaxBetStraightUp", maxBetStraight.toString())
                            .attribute("MaxBetSplit", maxBetSplit.toString())
                            .attribute("MaxBetStreet", maxBetStreet.toString())
                            .attribute("MaxBetSquare", maxBetSquare.toString())
                            .attribute("MaxBetTopLine", maxBetTopline.toString())
                            .attribute("MaxBetLine", maxBetSixline.toString())
                            .attribute("MaxBetBasket", maxBetBasket.toString())
                            .attribute("MinTableBet", minBetTable.toString())
                            .attribute("MaxTableBet", maxBetTable.toString())
                        .up();
            // @formatter:on

            // Convert the builder into a string.
            String xml = builder.toXmlString();

            // Pass the string to the core class for storage and later translation by the presentation layers.
            return new RouletteRefreshExGameResponse(xml);
        }
        catch (XMLStreamException e)
        {
            // Wraps the failure as IOException so callers handle it like a short or bad stream.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }
}
