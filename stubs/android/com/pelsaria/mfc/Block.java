// Stands in for the FeliCa chip library: one block address (service code, block number).
package com.pelsaria.mfc;

public class Block {
    private final int mServiceCode;
    private final int mBlockNumber;

    public Block(int serviceCode, int blockNumber) {
        mServiceCode = serviceCode;
        mBlockNumber = blockNumber;
    }

    public int getServiceCode() {
        return mServiceCode;
    }

    public int getBlockNumber() {
        return mBlockNumber;
    }
}
