/*
 * Decodes a whole game record: four hand slots, a game id, ante, side bet and insurance blocks, a
 * state, the insurance action flags, a bet, winnings, the hand count and the active index.
 * writeXml emits a Game element with its scalar attributes first, then the ante and side bet. It
 * then adds an Insurance child that combines the action flags with the insurance bet, and finally
 * writes only the first numHands hands.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;

class MHBJ_GAME_DATA_STRUCT implements IWriteXml {
	private List<MHBJ_HAND_DATA_STRUCT> hands = Lists.newLinkedList();
	private int gameId;
	private MHBJ_GAME_ANTE_BET_ITEM ante = new MHBJ_GAME_ANTE_BET_ITEM();
	private MHBJ_GAME_SIDE_BET_ITEM sideBet = new MHBJ_GAME_SIDE_BET_ITEM();
	private MHBJ_GAME_INSURANCE_BET_ITEM insurance = new MHBJ_GAME_INSURANCE_BET_ITEM();
	private int state;
	private MHBJ_GAME_ACTION_ITEM action = new MHBJ_GAME_ACTION_ITEM();
	private MHBJ_GAME_BET_STRUCT bet = new MHBJ_GAME_BET_STRUCT();
	private MHBJ_GAME_WIN_STRUCT winnings = new MHBJ_GAME_WIN_STRUCT();
	private int numHands = 0;
	private int activeHandIndex = 0;

	public void read(BufferedSource source) throws IOException {
		// Requires the whole record to be buffered first, so a short stream fails with
		// EOFException before any field changes.
		source.require(sizeOf());

		// All four hand slots are always read, which keeps the later fields at their fixed
		// offsets.
		for (int handIndex = 0; handIndex < 4; ++handIndex) {
			MHBJ_HAND_DATA_STRUCT hand = new MHBJ_HAND_DATA_STRUCT();
			hand.read(source);
			hands.add(hand);
		}
		gameId = source.readIntLe();
		ante.read(source);
		sideBet.read(source);
		insurance.read(source);
		state = source.readIntLe();
		action.read(source);
		bet.read(source);
		winnings.read(source);
		numHands = source.readIntLe();
		activeHandIndex = source.readIntLe();
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		// bet and winnings only add attributes, so they end up on Game itself rather than as child
		// elements.
		builder.element("Game")
				.attribute("gameId", gameId)
				.attribute("state", state)
				.write(bet)
				.write(winnings)
				.attribute("numHands", numHands)
				.attribute("activeHandIndex", activeHandIndex);

		builder.write(ante);
		builder.write(sideBet);

		builder.element("Insurance")
				.write(action)
				.write(insurance)
				.up();

		// A numHands above the four stored slots makes get throw IndexOutOfBoundsException; a
		// value of 0 or below writes no hands.
		for (int handIndex = 0; handIndex < numHands; ++handIndex) {
			builder.write(hands.get(handIndex));
		}
		builder.up();
	}

	/**
	 * Adds the parts in the same order that read consumes them.
	 */
	public static int sizeOf() {
		return MHBJ_HAND_DATA_STRUCT.sizeOf() * 4 +
				4 +
				MHBJ_GAME_ANTE_BET_ITEM.sizeOf() +
				MHBJ_GAME_SIDE_BET_ITEM.sizeOf() +
				MHBJ_GAME_INSURANCE_BET_ITEM.sizeOf() +
				4 +
				MHBJ_GAME_ACTION_ITEM.sizeOf() +
				MHBJ_GAME_BET_STRUCT.sizeOf() +
				MHBJ_GAME_WIN_STRUCT.sizeOf() +
				4 +
				4;
	}
}
