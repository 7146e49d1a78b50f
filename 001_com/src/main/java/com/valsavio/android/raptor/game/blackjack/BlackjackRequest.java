/*
 * Base for blackjack requests: the packet type is turned into its request type and handed, with
 * the module identifier, to Request.
 */
package com.valsavio.android.raptor.game.blackjack;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.raptor.packets.Request;

public class BlackjackRequest extends Request {

	public BlackjackRequest(final ModuleIdentifier moduleIdentifier,
			final BlackjackPacketType blackjackPacketType) {
		super(moduleIdentifier, blackjackPacketType.getRequestType());
	}

}
