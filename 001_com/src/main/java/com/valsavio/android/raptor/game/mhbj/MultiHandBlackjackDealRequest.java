/*
 * Builds a Deal request by turning an XML wager description into a binary payload. parse reads the
 * first child of the root element and splits its comma-separated ante, sideBet and gameID
 * attributes into one WagerInfo per game. It pads the list to five wagers, writes each wager as
 * three little-endian ints, and appends a zero int and numGames. For numGames up to five, the
 * payload is 5 * 12 + 8 = 68 bytes.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.MultiHandBlackjackPacketType;
import com.valsavio.android.xml.StaxInputUtil;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;

import okio.Buffer;

import org.codehaus.staxmate.in.SMInputCursor;
import org.joou.UInteger;

public class MultiHandBlackjackDealRequest extends MultiHandBlackjackRequest
{
    public MultiHandBlackjackDealRequest(ModuleIdentifier moduleIdentifier)
    {
        super(moduleIdentifier, MultiHandBlackjackPacketType.Deal);
    }

    public static MultiHandBlackjackDealRequest parse(@Nonnull ModuleIdentifier gameId, @Nonnull String xml)
    {
        try
        {
            MultiHandBlackjackDealRequest request   = new MultiHandBlackjackDealRequest(gameId);
            SMInputCursor                 requestCursor    = StaxInputUtil.createRootElementCursor(xml);
            // advance moves the cursor onto the first child element. Only that element's
            // attributes are read.
            SMInputCursor                 wagerCursor      = requestCursor.childElementCursor().advance();

            // The null namespace argument matches the attribute by its local name alone.
            int numGames      = wagerCursor.getAttrIntValue(wagerCursor.findAttrIndex(null, "numGames"));

            // limit(numGames) caps the number of pieces, and the last piece keeps any extra
            // commas. For example, "1,2,3" with numGames 2 yields "1" and "2,3". UInteger.valueOf
            // then rejects "2,3" with NumberFormatException.
            Splitter splitter = Splitter.on(',').limit(numGames);

            List<String> antes  = splitter.splitToList(wagerCursor.getAttrValue("ante"));
            List<String> sideBets = splitter.splitToList(wagerCursor.getAttrValue("sideBet"));
            List<String> gameIds  = splitter.splitToList(wagerCursor.getAttrValue("gameID"));

            List<WagerInfo> wagers = Lists.newLinkedList();

            // If a list has fewer than numGames entries, get throws IndexOutOfBoundsException.
            // Only XMLStreamException is converted below, so that exception reaches the caller
            // unchanged.
            for(int i = 0; i < numGames; i++)
            {
                UInteger ante       = UInteger.valueOf(antes.get(i));
                UInteger side       = UInteger.valueOf(sideBets.get(i));
                int id   = Integer.valueOf(gameIds.get(i));
                wagers.add(new WagerInfo(ante, side, id));
            }

            // The reader and its input are closed once every needed attribute has been read.
            wagerCursor.getStreamReader().closeCompletely();

            // Unused wager slots are padded with empty entries.
            for(int i = numGames; i < 5; i++)
            {
                wagers.add(WagerInfo.EMPTY);
            }

            Buffer payload = new Buffer();

            for(WagerInfo wager : wagers)
            {
                wager.writeTo(payload);
            }

            // The zero int and the game count follow all the wager entries.
            payload.writeIntLe(0);
            payload.writeIntLe(numGames);

            // readByteArray drains the buffer into the request's payload.
            request.setPayload(payload.readByteArray());
            return request;
        }
        catch (XMLStreamException xmlError)
        {
            // XML errors surface as IllegalArgumentException, so parse declares no checked
            // exception.
            throw new IllegalArgumentException("xml", xmlError);
        }
    }

    /**
     * Holds one game's ante, side bet and game id, and serialises them as three 4-byte ints.
     */
    private static class WagerInfo
    {
        /**
         * EMPTY is a shared instance that writes twelve zero bytes. The padding loop adds the same
         * instance for each unused slot.
         */
        public static final WagerInfo EMPTY = new WagerInfo(0, 0, 0);

        private int mGameId = 0;
        private UInteger mAnte = UInteger.valueOf(0);
        private UInteger mSideBet = UInteger.valueOf(0);

        public WagerInfo(UInteger ante, UInteger sideBet, int gameId)
        {
            mGameId = gameId;
            mAnte = ante;
            mSideBet = sideBet;
        }

        public WagerInfo(int ante, int sideBet, int gameId)
        {
            this(UInteger.valueOf(ante), UInteger.valueOf(sideBet), gameId);
        }

        public void writeTo(Buffer sink)
        {
            // The bytes go out in the order side bet, ante, game id, which differs from the
            // constructor's argument order. intValue keeps the low 32 bits, so 4294967295 is
            // written as FF FF FF FF.
            sink.writeIntLe(mSideBet.intValue());
            sink.writeIntLe(mAnte.intValue());
            sink.writeIntLe(mGameId);
        }
    }
}
