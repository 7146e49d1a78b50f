/*
 * Jackpot response; each game's value appears in XML as jackpotValue.
 */
package com.valsavio.android.raptor.thermometer;

public class JackpotResponse extends ThermometerResponse {
    @Override
    protected String getDataValueAttribute() {
        return "jackpotValue";
    }
}
