/*
 * Reads the insurance bet, a little-endian result int and the winnings in that order, and writes
 * all three as attributes on the open element without opening one of its own.
 * MHBJ_GAME_DATA_STRUCT places them inside its Insurance element.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_GAME_INSURANCE_BET_ITEM implements IWriteXml {
	private MHBJ_GAME_BET_STRUCT bet = new MHBJ_GAME_BET_STRUCT();
	private int result;
	private MHBJ_GAME_WIN_STRUCT winnings = new MHBJ_GAME_WIN_STRUCT();

	public void read(BufferedSource source) throws IOException {
		bet.read(source);
		result = source.readIntLe();
		winnings.read(source);
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.write(bet)
				.attribute("result", result)
				.write(winnings);
	}

	public static int sizeOf() {
		// 4 + 4 + 4 = 12 bytes.
		return MHBJ_GAME_BET_STRUCT.sizeOf() + 4 + MHBJ_GAME_WIN_STRUCT.sizeOf();
	}}
