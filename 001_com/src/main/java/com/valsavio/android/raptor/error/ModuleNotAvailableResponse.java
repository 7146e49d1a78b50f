/*
 * Holds the identifier of an unavailable module as given to the constructor and returns it
 * unchanged. toString embeds it in a message.
 */
package com.valsavio.android.raptor.error;

import com.valsavio.android.raptor.ModuleIdentifier;

public class ModuleNotAvailableResponse implements INotAvailableResponse
{
	private ModuleIdentifier mModuleIdentifier;

	public ModuleNotAvailableResponse(final ModuleIdentifier id)
	{
		mModuleIdentifier = id;
	}

	@Override
	public ModuleIdentifier getModuleIdentifier()
	{
		return mModuleIdentifier;
	}

	@Override
	public String toString()
	{
		// %s uses the identifier's toString, or prints null if none was given.
		return String.format("Module Not Available. %s", mModuleIdentifier);
	}
}
