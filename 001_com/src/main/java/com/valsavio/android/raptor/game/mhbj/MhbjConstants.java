/*
 * Holds the fixed slot ids and capacity limits for the multi-hand blackjack layout, used in
 * decoding and rendering.
 */
package com.valsavio.android.raptor.game.mhbj;

public class MhbjConstants
{
    /**
     * Id 0 is the dealer and ids 1 to 5 are players. MHBJ_ROUND_DATA_STRUCT renders slot 0 under
     * Dealer.
     */
    public final static int MHBJ_GAME_ID_DEALER     = 0;
    public final static int MHBJ_GAME_ID_PLAYER_1   = 1;
    public final static int MHBJ_GAME_ID_PLAYER_2   = 2;
    public final static int MHBJ_GAME_ID_PLAYER_3   = 3;
    public final static int MHBJ_GAME_ID_PLAYER_4   = 4;
    public final static int MHBJ_GAME_ID_PLAYER_5   = 5;
    public final static int MHBJ_GEL_MAX_HANDS      = 4;
    /**
     * MHBJ_ROUND_DATA_STRUCT reads exactly this many game records, one for each id above.
     */
    public final static int MHBJ_GEL_MAX_GAMES      = 6;
    public final static int MHBJ_GEL_MAX_CARDS      = 11;
    public final static int CARD_FACE               = 0;
    public final static int CARD_SUITE              = 1;
}
