/*
 * Holds a parsed request's IdElement, protocol version and body. It forwards id queries such as
 * verb, module, client and server ids, session id and language to the held IdElement. Defaults are
 * version 3, a new IdElement and the empty body, so a request made with the no-argument
 * constructor, such as EMPTY, still answers every getter.
 */
package com.valsavio.android.raptor.xman.packets;

import com.valsavio.android.raptor.ModuleIdentifier;

public class XManRequest
{
    /**
     * Single shared instance built with all defaults.
     */
    public static final XManRequest EMPTY = new XManRequest();

    private int            mVersion = 3;
    private IdElement      mId = new IdElement();
    private RequestElement mRequestBody = RequestElement.EMPTY;

    protected XManRequest()
    {
    }

    /**
     * Version stays at the default 3 and the body stays at RequestElement.EMPTY.
     */
    protected XManRequest(IdElement id)
    {
        mId = id;
    }

    protected XManRequest(IdElement id, int version)
    {
        this(id);
        mVersion = version;
    }

    public int getVersion()
    {
        return mVersion;
    }

    public void setVersion(int version)
    {
        mVersion = version;
    }

    public IdElement getId()
    {
        return mId;
    }

    public void setId(IdElement id)
    {
        mId = id;
    }

    public RequestElement getRequestBody()
    {
        return mRequestBody;
    }

    public void setRequestBody(RequestElement requestBody)
    {
        mRequestBody = requestBody;
    }

    /**
     * XManGameRequest overrides this to report its own stored verb instead of the id's.
     */
    public String getVerb()
    {
        return mId.getVerb();
    }

    public ModuleIdentifier getModuleIdentifier()
    {
        return mId.getModuleIdentifier();
    }

    public int getModuleId()
    {
        return mId.getModuleId();
    }

    public int getClientId()
    {
        return mId.getClientId();
    }

    public int getServerId()
    {
        return mId.getServerId();
    }

    public String getSessionId()
    {
        return mId.getSessionId();
    }

    public String getClientLanguage()
    {
        return mId.getClientLanguage();
    }
}
