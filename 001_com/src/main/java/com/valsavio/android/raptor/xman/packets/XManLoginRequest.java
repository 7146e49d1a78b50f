/*
 * Base for login requests, which build their reply XML string from an XManSession alone.
 */
package com.valsavio.android.raptor.xman.packets;

import com.valsavio.android.raptor.xman.XManSession;

public abstract class XManLoginRequest extends XManRequest
{
    protected XManLoginRequest(IdElement id)
    {
        super(id);
    }

    public abstract String buildResponse(final XManSession xmanSession);
}
