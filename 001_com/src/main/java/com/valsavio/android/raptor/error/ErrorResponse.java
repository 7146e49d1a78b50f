/*
 * Decodes an error reply into a module id, taken from the packet header, and an error code, read
 * from the body and mapped through ErrorPacketType.parse. It can also be built directly from known
 * values.
 */
package com.valsavio.android.raptor.error;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;

import java.io.IOException;

import okio.BufferedSource;

public class ErrorResponse extends Response implements IErrorResponse
{
	private ErrorPacketType mErrorCode = ErrorPacketType.Unknown;
	private int mModuleId;

	/**
	 * Leaves the fields at their defaults for parse, which then fills them through read.
	 */
	protected ErrorResponse()
	{
	}

	public ErrorResponse(final int moduleId, final int errorCode)
	{
		mModuleId = moduleId;
		mErrorCode = ErrorPacketType.parse(errorCode);
	}

	public ErrorResponse(final int moduleId, final ErrorPacketType errorCode)
	{
		mModuleId = moduleId;
		mErrorCode = errorCode;
	}

	public static ErrorResponse parse(final IResponse packet) throws IOException
	{
		ErrorResponse self = new ErrorResponse();
		self.read(packet);
		return self;
	}

	@Override
	public ErrorPacketType getErrorCode()
	{
		return mErrorCode;
	}

	@Override
	public void read(final IResponse response) throws IOException
	{
		mModuleId = response.getHeader().getModuleId();

		final BufferedSource source = ResponseUtil.getBufferedSource(response);
		// Reads four bytes as a little-endian int, and codes with no matching constant become
		// Unknown.
		mErrorCode = ErrorPacketType.parse(source.readIntLe());
	}

	@Override
	public boolean isForModule(final int moduleId)
	{
		// Matches only the module id this error was created or read with.
		return moduleId == mModuleId;
	}

	@Override
	public String toString()
	{
		return String.format("Error %d for moduleId %d", mErrorCode.getValue(), mModuleId);
	}
}
