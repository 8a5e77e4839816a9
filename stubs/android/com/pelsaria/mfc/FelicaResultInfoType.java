// Stands in for the FeliCa chip library: base of the parcelable result infos (type, message, offsets, value).
package com.pelsaria.mfc;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class FelicaResultInfoType<T> implements Parcelable {
    protected int infoType;
    protected String message;
    protected int[] offsets = new int[0];
    protected T value;

    protected FelicaResultInfoType(int infoType, String message) {
        this.infoType = infoType;
        this.message = message;
    }

    protected FelicaResultInfoType(int infoType, String message, int offset, int length) {
        this(infoType, message);
        offsets = new int[]{offset, length};
    }

    protected FelicaResultInfoType(int infoType, String message, int offset1, int length1, int offset2, int length2) {
        this(infoType, message);
        offsets = new int[]{offset1, length1, offset2, length2};
    }

    protected FelicaResultInfoType(T value) {
        this.value = value;
    }

    protected void readFromParcel(Parcel in) {
        infoType = in.readInt();
        message = in.readString();
        offsets = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(infoType);
        dest.writeString(message);
        dest.writeIntArray(offsets);
    }
}
