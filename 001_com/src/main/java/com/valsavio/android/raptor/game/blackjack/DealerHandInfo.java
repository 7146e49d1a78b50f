/*
 * Holds the dealer's hand as one HandWithInsuranceInfo labelled Hand1, reads it straight from the
 * binary source, and writes it wrapped in a Dealer element.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Grouping class for the dealer's hand information.  i.e.  The dealer's hand.
 */
class DealerHandInfo implements IWriteXml {
	private HandWithInsuranceInfo mHand = new HandWithInsuranceInfo("Hand1");

	public void read(final BufferedSource source) throws IOException {
		mHand.read(source);
	}

	@Override
	public void writeXml(final XmlBuilder xmlBuilder) throws XMLStreamException {
		xmlBuilder.element("Dealer").write(mHand).up();
	}

	public static int sizeOf() {
		// Reports HandInfo's size, which callers add into their upfront require checks for the
		// dealer hand.
		return HandInfo.sizeOf();
	}
}
