/*
 * Reads the data of an acquisition-type tag as a single little-endian int. require first demands 4
 * buffered bytes, so short input throws EOFException before the field changes. toString formats
 * the value.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_ACQUISITION_TYPE;

import java.io.IOException;

import okio.BufferedSource;

public class TagAcquisitionTypeResponse extends TagResponse {
    private int mAcquisitionType;

    protected TagAcquisitionTypeResponse() {
        super(TAG_ACQUISITION_TYPE);
    }

    public static int sizeOf() {
        return 4;
    }

    @Override
    public void readData(final BufferedSource source) throws IOException {
        source.require(sizeOf());
        mAcquisitionType = source.readIntLe();
    }

    @Override
    public String toString() {
        return String.format("AcquisitionType=%d",
                mAcquisitionType);
    }
}
