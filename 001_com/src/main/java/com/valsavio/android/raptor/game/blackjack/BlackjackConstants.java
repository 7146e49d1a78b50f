package com.valsavio.android.raptor.game.blackjack;

public class BlackjackConstants {

	// Maximum number of cards in a hand if 11-card rule off
	static final int BJ_MAX_CARDS_7 = 7;

	// Maximum number of cards in a hand to use the 11-card rule
	static final int BJ_MAX_CARDS_11 = 11;
}
