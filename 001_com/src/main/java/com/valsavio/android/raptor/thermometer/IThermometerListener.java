/*
 * Callbacks that ThermometerModule invokes with a parsed response, one for each of the hotness,
 * hidden-games and jackpot responses.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.module.IModuleListener;

public interface IThermometerListener extends IModuleListener {

    void onGameHotness(IThermometerResponse response);

    void onHiddenGames(IThermometerResponse response);

    void onJackpot(IThermometerResponse response);
}
