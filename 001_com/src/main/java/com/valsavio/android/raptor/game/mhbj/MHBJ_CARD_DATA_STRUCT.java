/*
 * Reads one card as two little-endian 32-bit ints, face then suite, for the 8 bytes sizeOf
 * reports.
 */
package com.valsavio.android.raptor.game.mhbj;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_CARD_DATA_STRUCT {
	public int face;
	public int suite;

	public void read(BufferedSource source) throws IOException {
		face = source.readIntLe();
		suite = source.readIntLe();
	}

	public static int sizeOf() {
		return 4 + 4;
	}
}
