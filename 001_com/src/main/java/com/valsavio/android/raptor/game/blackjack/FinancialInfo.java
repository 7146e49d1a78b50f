/*
 * Holds blackjack money values read from a little-endian binary record and writes them as
 * attributes of one "Financial" XML element. read fills only winnings and then balance, while chip
 * size and insurance bet are set only through setters. writeXml emits an attribute only for a
 * non-null field, so unset values are left out.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class FinancialInfo implements IWriteXml {
	private UInteger mChipSize;
	private UInteger mInsuranceBet;
	private UInteger mBalance;
	private UInteger mWinnings;

	public void setChipSize(UInteger size) {
		mChipSize = size;
	}

	public void setInsuranceBet(final UInteger insuranceBet) {
		mInsuranceBet = insuranceBet;
	}

	public void setBalance(final UInteger balance) {
		mBalance = balance;
	}

	public void setWinnings(final UInteger winnings) {
		mWinnings = winnings;
	}

	/**
	 * Reads two little-endian 32-bit ints, winnings first and balance second, and this order must
	 * match the record. UInteger.valueOf(int) treats the int as unsigned, so -1 becomes
	 * 4294967295.
	 */
	public void read(BufferedSource source) throws IOException {
		mWinnings = UInteger.valueOf(source.readIntLe());
		mBalance = UInteger.valueOf(source.readIntLe());
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.element("Financial");
		if (mChipSize != null) {
			builder.attribute("ChipSize", mChipSize.toString());
		}
		if (mInsuranceBet != null) {
			builder.attribute("InsBet", mInsuranceBet.toString());
		}
		if (mBalance != null) {
			builder.attribute("Balance", mBalance.toString());
		}
		if (mWinnings != null) {
			builder.attribute("Winnings", mWinnings.toString());
		}
		// Closes the Financial element opened above, after all attributes have been added.
		builder.up();
	}

	/**
	 * Matches read: two 4-byte ints give 8 bytes.
	 */
	public static int sizeOf() {
		return 8;
	}

	public UInteger getWinnings() {
		return mWinnings;
	}

	public UInteger getBalance() {
		return mBalance;
	}
}
