/*
 * Returns a readable source for any response, using the response's own source when it has one and
 * otherwise wrapping its getData bytes.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.util.OkioUtil;

import okio.BufferedSource;

public class ResponseUtil {
    public static BufferedSource getBufferedSource(IResponse response) {
        return
            (response instanceof IBufferedResponse)
            ? ((IBufferedResponse)response).source()
            : OkioUtil.source(response.getData());
    }
}
