/*
 * Hidden-games response: its game count is a 4-byte little-endian int rather than the base's
 * unsigned short, and each value is labelled blockingStatus.
 */
package com.valsavio.android.raptor.thermometer;

import java.io.IOException;

import okio.BufferedSource;

public class GameHidingResponse extends ThermometerResponse {
    @Override
    protected int getNumGames(BufferedSource source) throws IOException {
        return source.readIntLe();
    }

    @Override
    protected String getDataValueAttribute() {
        return "blockingStatus";
    }
}
