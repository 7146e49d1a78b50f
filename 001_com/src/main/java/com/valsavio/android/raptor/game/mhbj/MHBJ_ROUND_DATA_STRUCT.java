/*
 * Decodes one round and renders it as XML. The round holds six game records followed by six ints:
 * balance, winnings, bet value, game count, active game index and state. All six records are
 * always read, whatever numGames says, because the layout is fixed-size. writeXml emits a "Round"
 * element with the six ints as attributes. The first record goes under "Dealer", and records 1 up
 * to numGames - 1 go under "Player".
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;

import org.joou.UInteger;

class MHBJ_ROUND_DATA_STRUCT implements IWriteXml
{
    /**
     * read fills this list in stream order. Index 0 is rendered as the dealer.
     */
    private List<MHBJ_GAME_DATA_STRUCT> games = Lists.newLinkedList();
    private UInteger    balance;
    private UInteger    winnings;
    private UInteger    betvalue;
    private int         numGames;
    private int         activeGameIndex;
    private int         state;

    public void read(BufferedSource source) throws IOException
    {
        source.require(sizeOf());
        // Every slot is read, including unused ones, so the trailing ints always start at the same
        // offset.
        for(int i = 0; i < MhbjConstants.MHBJ_GEL_MAX_GAMES; i++)
        {
            MHBJ_GAME_DATA_STRUCT game = new MHBJ_GAME_DATA_STRUCT();
            game.read(source);
            games.add(game);
        }
        // Balance, winnings and bet value are treated as unsigned, so values above 2147483647 keep
        // their magnitude.
        balance             = UInteger.valueOf(source.readIntLe());
        winnings            = UInteger.valueOf(source.readIntLe());
        betvalue            = UInteger.valueOf(source.readIntLe());
        numGames            = source.readIntLe();
        activeGameIndex     = source.readIntLe();
        state               = source.readIntLe();
    }

    public void writeXml(XmlBuilder xmlBuilder) throws XMLStreamException
    {
        xmlBuilder.element("Round")
                .attribute("balance",           balance.toString())
                .attribute("winnings",          winnings.toString())
                .attribute("betValue",          betvalue.toString())
                .attribute("numGames",          numGames)
                .attribute("activeGameIndex",   activeGameIndex)
                .attribute("state",             state);
        // Only slot 0 goes under Dealer, which matches MHBJ_GAME_ID_DEALER = 0.
        xmlBuilder.element("Dealer")
                .write(games.get(0))
                .up();
        xmlBuilder.element("Player");
        // The loop starts at 1 because slot 0 is the dealer. With numGames 3, games 1 and 2 are
        // written. With numGames of 1 or less, Player stays empty.
        for(int i = 1; i < numGames; i++)
        {
            xmlBuilder.write(games.get(i));
        }
        xmlBuilder.up();
    }

    public static int sizeOf()
    {
        // The total is the game record size times six, plus 24 bytes for the six trailing 4-byte
        // ints.
        int gameSize        = MHBJ_GAME_DATA_STRUCT.sizeOf() * MhbjConstants.MHBJ_GEL_MAX_GAMES;
        int gameStateSize   = (4 * 6);
        return gameSize + gameStateSize;
    }
}
