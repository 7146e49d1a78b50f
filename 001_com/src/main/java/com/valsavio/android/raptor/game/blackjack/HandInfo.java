/*
 * Models one blackjack hand as parallel lists of card ids and scores, filled either from a fixed
 * 23-byte record or one card at a time. The hand is written as an element named by the constructor
 * argument, with a nested Card child. Subclasses change the hand element through writeHandElement,
 * which must leave that element open so writeXml can add the Card child and then close it.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;

class HandInfo implements IWriteXml {
	static final int MAX_CARDS = 11;

	private List<Integer> cards = Lists.newLinkedList();
	private List<Integer> scores = Lists.newLinkedList();
	private byte mCardCount = 0;
	private final Joiner mJoiner = Joiner.on(",");
	private final String mName;

	HandInfo(String name) {
		mName = name;
	}

	/**
	 * Reads a count byte, then always reads 11 card and score byte pairs and appends all 11,
	 * whatever the count says. That is 1 + 11 × 2 = 23 bytes, as sizeOf reports.
	 */
	public void read(BufferedSource source) throws IOException {
		mCardCount = source.readByte();

		for (int i = 0; i < MAX_CARDS; ++i) {
			cards.add((int)source.readByte());
			scores.add((int) source.readByte());
		}
	}

	public byte getNumCards() {
		return mCardCount;
	}

	/**
	 * Java evaluates arguments left to right, so the first byte is the card id and the second is
	 * the score.
	 */
	public void readCard(final BufferedSource source) throws IOException {
		addCard(source.readByte(), source.readByte());
	}

	/**
	 * Appends a score without a card and without changing mCardCount, so scores can outnumber
	 * cards.
	 */
	public void readScoreOnly(BufferedSource source) throws IOException {
		scores.add((int)source.readByte());
	}

	public void addCard(final int cardId, final int score) {
		// Rejects a twelfth card: with 11 cards held, mCardCount < 11 is false, so
		// IllegalArgumentException is thrown before either list changes.
		Preconditions.checkArgument(mCardCount < MAX_CARDS, "Max cards reached. Cannot add more cards.", MAX_CARDS);
		cards.add(cardId);
		scores.add(score);
		++mCardCount;
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		writeHandElement(builder);
		writeCardElement(builder);
		builder.up();
	}

	protected XmlBuilder writeHandElement(XmlBuilder builder) throws XMLStreamException {
		return builder.element(mName).attribute("Cards", mCardCount);
	}

	protected XmlBuilder writeCardElement(final XmlBuilder builder) throws XMLStreamException {
		builder.element("Card");
		// IDs is left out when no card ids are stored, but HandTotals is always written, as an
		// empty string when there are no scores.
		if (cards.size() > 0) {
			builder.attribute("IDs", mJoiner.join(cards));
		}
		builder.attribute("HandTotals", mJoiner.join(scores));
		return builder.up();
	}

	public static int sizeOf() {
		return 23;
	}
}
