// Stands in for the FeliCa chip library: the data of one block read from the chip.
package com.pelsaria.mfc;

public abstract class Data {
    public static final int TYPE_RANDOM = 1;

    public abstract int getType();
}
