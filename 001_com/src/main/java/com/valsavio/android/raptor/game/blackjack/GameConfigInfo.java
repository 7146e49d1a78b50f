/*
 * Decodes a 22-byte blackjack configuration record and writes it as a GameConfig element with a
 * nested Rules element. The record holds six single-byte counters and flags, four skipped bytes,
 * and three little-endian unsigned 32-bit bet limits. The two insurance bytes are exposed through
 * getters but are never written by writeXml.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class GameConfigInfo implements IWriteXml {
	private int currentHandNumber = 0;
	private int firstHandInsurance = 0;
	private int secondHandInsurance = 0;

	private int hasDoubled = 0;
	private int hasSurrendered = 0;
	private int hasSplit = 0;

	private UInteger maxBet = UInteger.valueOf(0L);
	private UInteger minBet = UInteger.valueOf(0L);
	private UInteger minIncrement = UInteger.valueOf(0L);

	public GameConfigInfo() {
	}

	public void read(BufferedSource source) throws IOException {
		// readByte returns a signed byte, so stored values 128 to 255 arrive here as negative
		// ints.
		currentHandNumber = source.readByte();
		firstHandInsurance = source.readByte();
		secondHandInsurance = source.readByte();

		hasDoubled = source.readByte();
		hasSurrendered = source.readByte();
		hasSplit = source.readByte();

		// Steps over four bytes between the flag bytes and the bet limits; without this the limits
		// would be read from the wrong offsets.
		source.skip(4);

		maxBet = UInteger.valueOf(source.readIntLe());
		minBet = UInteger.valueOf(source.readIntLe());
		minIncrement = UInteger.valueOf(source.readIntLe());
	}

	public int getFirstHandInsurance() {
		return firstHandInsurance;
	}

	public int getSecondHandInsurance() {
		return secondHandInsurance;
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.element("GameConfig")
				.attribute("MaxBet", maxBet.toString())
				.attribute("MinBet", minBet.toString())
				.attribute("MinInc", minIncrement.toString());

		// Rules is opened inside GameConfig and closed by its own up(), so the outer up() that
		// follows closes GameConfig.
		builder.element("Rules")
				.attribute("CurrentHand", currentHandNumber)
				.attribute("HasDoubled", hasDoubled)
				.attribute("HasSurrendered", hasSurrendered)
				.attribute("HasSplit", hasSplit)
				.up();
		builder.up();
	}

	/**
	 * Six one-byte fields, four skipped bytes and three 4-byte limits give 6 + 4 + 12 = 22.
	 */
	public static int sizeOf() {
		return 22;
	}
}
