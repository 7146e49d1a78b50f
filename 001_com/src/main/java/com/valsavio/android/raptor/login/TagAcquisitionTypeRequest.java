/*
 * Writes an acquisition-type tag whose 4-byte little-endian data is always zero. The header
 * announces that same 4-byte size.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_ACQUISITION_TYPE;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public class TagAcquisitionTypeRequest extends TagRequest {
    public TagAcquisitionTypeRequest() {
        // The size is cast to short because the header stores the data size as a 16-bit field.
        super(TAG_ACQUISITION_TYPE, (short)sizeOf());
    }

    @Override
    protected void writeData(final Buffer buffer) {
        buffer.writeIntLe(0);
    }

    public static int sizeOf() {
        return 4;
    }
}
