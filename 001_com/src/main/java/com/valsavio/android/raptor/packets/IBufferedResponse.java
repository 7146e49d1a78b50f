/*
 * Response whose payload can be read directly as an okio source.
 */
package com.valsavio.android.raptor.packets;

import okio.BufferedSource;

public interface IBufferedResponse extends IResponse {
    BufferedSource source();
}
