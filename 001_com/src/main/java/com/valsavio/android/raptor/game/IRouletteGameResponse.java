/*
 * Roulette response contract: reports which RoulettePacketType the response carries.
 */
package com.valsavio.android.raptor.game;

public interface IRouletteGameResponse {

    RoulettePacketType getPacketType();
}
