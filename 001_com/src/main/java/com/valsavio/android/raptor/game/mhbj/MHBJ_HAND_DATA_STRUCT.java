/*
 * Decodes one hand record and writes it as a "Hand" element. The record is read in this order:
 * card data, the action entries, a state int, the result pair and the winnings. writeXml puts
 * numCards, activeCardIndex and state on the element as attributes, adds the winnings and the
 * result, then nests the actions and the card data.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_HAND_DATA_STRUCT implements IWriteXml
{
    private MHBJ_CARD_DATA_ITEM     card        = new MHBJ_CARD_DATA_ITEM();
    private MHBJ_HAND_ACTION_ITEM   action      = new MHBJ_HAND_ACTION_ITEM();
    private MHBJ_HAND_RESULT_ITEM   result      = new MHBJ_HAND_RESULT_ITEM();
    private MHBJ_GAME_WIN_STRUCT    winnings    = new MHBJ_GAME_WIN_STRUCT();
    private int                     state;

    public void read(BufferedSource source) throws IOException
    {
        // require makes sure all 196 bytes are buffered before any field is read. A short source
        // then fails with EOFException before this record consumes anything.
        source.require(sizeOf());
        card.read(source);
        action.read(source);
        state = source.readIntLe();
        result.read(source);
        winnings.read(source);
    }

    public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException
    {
        xmlBuilder.element("Hand")
                .attribute("numCards",        card.getNumCards())
                .attribute("activeCardIndex", card.getActiveCardIndex())
                .attribute("state", state)
                .write(winnings)
                .write(result);
        // The result writes only the playerResult and dealerResult attributes onto Hand. The
        // actions and card data that follow go inside the element.
        xmlBuilder.write(action);
        xmlBuilder.write(card);
        xmlBuilder.up();
    }

    public static int sizeOf()
    {
        // This is a fixed byte count, not a sum of the component sizes. read requires it up front,
        // so it has to cover every byte that read consumes.
        return 196;
    }
}
