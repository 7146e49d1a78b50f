/*
 * Decodes a card block made of a card count, an active index, MHBJ_GEL_MAX_CARDS face and suite
 * pairs, and the same number of scores. It keeps only the first numCards of each and writes them
 * as one Cards element with comma-joined face, suite and score lists.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;

class MHBJ_CARD_DATA_ITEM implements IWriteXml {
	private int numCards;
	private int activeCardIndex;
	private List<MHBJ_CARD_DATA_STRUCT> cards = Lists.newLinkedList();

	/**
	 * Collects faces, suites and scores as parallel lists so that each can be joined into one
	 * comma-separated attribute string.
	 */
	private class CardInfo {
		private final Joiner joiner = Joiner.on(',');
		private List<Integer> faces = Lists.newLinkedList();
		private List<Integer> suites = Lists.newLinkedList();
		private List<Integer> scores = Lists.newLinkedList();


		public CardInfo() {
		}

		public void add(final MHBJ_CARD_DATA_STRUCT card, final int score) {
			faces.add(card.face);
			suites.add(card.suite);
			scores.add(score);
		}

		public String getFaces() {
			return joiner.join(faces);
		}

		public String getSuites() {
			return joiner.join(suites);
		}

		public String getScores() {
			return joiner.join(scores);
		}
	}

	private List<Integer> score = Lists.newLinkedList();

	public int getNumCards() {
		return numCards;
	}

	public int getActiveCardIndex() {
		return activeCardIndex;
	}

	public void read(BufferedSource source) throws IOException {
		numCards = source.readIntLe();
		activeCardIndex = source.readIntLe();

		for (int cardIndex = 0; cardIndex < MhbjConstants.MHBJ_GEL_MAX_CARDS; ++cardIndex) {
			MHBJ_CARD_DATA_STRUCT card = new MHBJ_CARD_DATA_STRUCT();
			card.read(source);
			// Every slot is read so the stream stays aligned with the record's fixed size, but
			// slots past numCards are discarded.
			if (cardIndex < numCards) {
				cards.add(card);
			}
		}

		for (int cardIndex = 0; cardIndex < MhbjConstants.MHBJ_GEL_MAX_CARDS; ++cardIndex) {
			int theScore = source.readIntLe();
			// Scores follow the same rule: with numCards 3, the first three scores are kept and
			// the rest are dropped.
			if (cardIndex < numCards) {
				score.add(theScore);
			}
		}
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		final CardInfo info = buildCardInfo();
		builder.element("Cards")
				.attribute("face", info.getFaces())
				.attribute("suite", info.getSuites())
				.attribute("score", info.getScores())
				.up();
	}

	private CardInfo buildCardInfo() {
		CardInfo info = new CardInfo();
		// Indexes both lists up to numCards. If numCards is above MHBJ_GEL_MAX_CARDS, fewer
		// entries were stored and get throws IndexOutOfBoundsException; if it is 0 or negative,
		// all three attributes are empty strings.
		for (int cardIndex = 0; cardIndex < numCards; ++cardIndex) {
			info.add(cards.get(cardIndex), score.get(cardIndex));
		}
		return info;
	}

	/**
	 * Each slot takes MHBJ_CARD_DATA_STRUCT.sizeOf() bytes plus a 4-byte score, and the two
	 * leading ints add 8 bytes.
	 */
	public static int sizeOf() {
		return MHBJ_CARD_DATA_STRUCT.sizeOf() * MhbjConstants.MHBJ_GEL_MAX_CARDS + 4 + 4 + 4 * MhbjConstants.MHBJ_GEL_MAX_CARDS;
	}
}
