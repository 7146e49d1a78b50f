/*
 * Shared contract for errors: which module an error targets, and its code.
 */
package com.valsavio.android.raptor.error;

public interface IErrorResponse
{
	boolean isForModule(int moduleId);

	ErrorPacketType getErrorCode();
}
