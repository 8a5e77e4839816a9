// Stands in for the FeliCa chip library: a random-service block (16 bytes).
package com.pelsaria.mfc;

public class RandomData extends Data {
    private final byte[] mBytes;

    public RandomData(byte[] bytes) {
        mBytes = bytes;
    }

    @Override
    public int getType() {
        return TYPE_RANDOM;
    }

    public byte[] getBytes() {
        return mBytes;
    }
}
