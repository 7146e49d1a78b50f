/*
 * Parses the reply to a machine information request: read gets the packet's buffered source and
 * reads a single status byte from it.
 */
package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;

import java.io.IOException;

import okio.BufferedSource;

/**
 * MachineInfoResponse contains information regarding the results of requesting information regarding the device.
 */
public class MachineInfoResponse extends Response
{
    private boolean mSuccess;
    public boolean getSuccess() { return mSuccess; }

    @Override
    public void read(IResponse response) throws IOException {
        BufferedSource src = ResponseUtil.getBufferedSource(response);
        parse(src);
    }

    private void parse(BufferedSource src) throws IOException {
        // 1 byte
        byte success = src.readByte();
        // Only the byte value 1 means success; 0 or any other value, such as 2, gives false, and
        // an empty payload makes readByte throw.
        mSuccess = (success == 1);
    }

}
