/*
 * Holds a roulette packet's type next to the XML text kept by the parent class, and offers
 * subclasses a helper turning raw byte arrays into lists for joining.
 */
package com.valsavio.android.raptor.game.roulette;

import com.valsavio.android.raptor.game.IRouletteGameResponse;
import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.raptor.game.XmlGameResponse;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;

public class RouletteGameResponse extends XmlGameResponse implements IRouletteGameResponse
{
    private final RoulettePacketType mPacketType;

    public RouletteGameResponse(RoulettePacketType packetType, @Nonnull String xml)
    {
        super(xml);
        mPacketType = packetType;
    }

    @Override
    public RoulettePacketType getPacketType()
    {
        return mPacketType;
    }

    /**
     * Copies each byte into a new boxed list sized to the array; an empty array gives an empty
     * list.
     */
    protected static List<Byte> asList(byte... items)
    {
        List<Byte> list = Lists.newArrayListWithCapacity(items.length);
        for (int i = 0; i < items.length; i++)
        {
            //noinspection UseBulkOperation
            list.add(items[i]);
        }
        return list;
    }
}
