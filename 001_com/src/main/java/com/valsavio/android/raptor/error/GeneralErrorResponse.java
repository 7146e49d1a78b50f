/*
 * Represents an error not tied to any module: isForModule accepts every id, and the code comes
 * from an enum value or a parsed integer.
 */
package com.valsavio.android.raptor.error;

public class GeneralErrorResponse implements IErrorResponse
{
	private final ErrorPacketType mErrorCode;

	public GeneralErrorResponse()
	{
		// Code 0 parses to Unknown.
		this(0);
	}

	public GeneralErrorResponse(final ErrorPacketType errorCode)
	{
		mErrorCode = errorCode;
	}

	public GeneralErrorResponse(final int errorCode)
	{
		mErrorCode = ErrorPacketType.parse(errorCode);
	}

	@Override
	public boolean isForModule(final int moduleId)
	{
		return true;
	}

	@Override
	public ErrorPacketType getErrorCode()
	{
		return mErrorCode;
	}

	@Override
	public String toString()
	{
		return "General Error for all modules.";
	}
}
