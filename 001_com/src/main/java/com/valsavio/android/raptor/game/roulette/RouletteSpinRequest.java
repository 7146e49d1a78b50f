package com.valsavio.android.raptor.game.roulette;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.xml.StaxInputUtil;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;

import java.util.List;

import javax.annotation.Nonnull;

import okio.Buffer;

import org.codehaus.staxmate.in.SMInputCursor;
import org.joou.UInteger;

/**
 * Builds the binary spin payload from an XML request's BetArea list.
 */
public class RouletteSpinRequest extends RouletteRequest
{
    private RouletteSpinRequest(ModuleIdentifier moduleIdentifier)
    {
        super(moduleIdentifier, RoulettePacketType.Spin);
    }

    /**
     * @param gameId identifier of the target game for which the request is intended
     * @param xml XML request
     * @return a {@link RouletteSpinRequest}
     * @throws IllegalArgumentException if the {@code xml} is not well-formed or its bet area does not contain
     *         the expected number of elements
     */
    public static RouletteSpinRequest parse(@Nonnull ModuleIdentifier gameId, @Nonnull String xml)
    {
        try
        {
            RouletteSpinRequest request = new RouletteSpinRequest(gameId);

            SMInputCursor requestCursor = StaxInputUtil.createRootElementCursor(xml);
            // Only the first child element of the root is read; its BetArea attribute holds the
            // bets.
            SMInputCursor spinCursor = requestCursor.childElementCursor().advance();

            // The limit keeps any extra values in the last piece, so excess input fails when that
            // piece is parsed as a number.
            Splitter splitter = Splitter.on(',').limit(RouletteConstants.ROULETTE_BET_COUNT);
            List<String> numChips = splitter.splitToList(spinCursor.getAttrValue("BetArea"));
            // Fewer than 157 comma-separated values is rejected here with
            // IllegalArgumentException.
            Preconditions.checkArgument(numChips.size() == RouletteConstants.ROULETTE_BET_COUNT, "The betArea " +
                    "must contain %s elements.", String.valueOf(RouletteConstants.ROULETTE_BET_COUNT));

            Buffer payload = new Buffer();
            for (String chip : numChips)
            {
                // Each value must be an unsigned 32-bit decimal; otherwise UInteger.valueOf
                // throws. The value is written little-endian, 157*4 = 628 bytes in all.
                payload.writeIntLe(UInteger.valueOf(chip).intValue());
            }
            request.setPayload(payload.readByteArray());

            return request;
        }
        catch (XMLStreamException e)
        {
            // Malformed XML surfaces as IllegalArgumentException, as the javadoc states.
            throw new IllegalArgumentException("xml", e);
        }
    }
}
