package com.valsavio.android.raptor.game.roulette;

/**
 * Counts shared by every roulette packet layout; they fix both the byte sizes and the comma-joined
 * list lengths.
 */
class RouletteConstants
{
    public static final int ROULETTE_GROUP_COUNT = 9; // The number of roulette bet groups
    public static final int ROULETTE_BET_COUNT = 157; // The number of roulette bet areas
}
