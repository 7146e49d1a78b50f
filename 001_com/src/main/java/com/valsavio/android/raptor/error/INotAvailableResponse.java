/*
 * Game response that reports which module is unavailable, by its identifier.
 */
package com.valsavio.android.raptor.error;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.IGameResponse;

public interface INotAvailableResponse extends IGameResponse
{
	ModuleIdentifier getModuleIdentifier();
}
