// Stands in for the FeliCa chip library: the parcelable additional information of a card (CID only here).
package com.pelsaria.mfc.mfi;

import android.os.Parcel;
import android.os.Parcelable;

public class CardAdditionalInfo implements Parcelable {
    private final String mCid;

    CardAdditionalInfo(String cid) {
        mCid = cid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCid);
    }

    public static final Parcelable.Creator<CardAdditionalInfo> CREATOR = new Parcelable.Creator<CardAdditionalInfo>() {
        @Override
        public CardAdditionalInfo createFromParcel(Parcel source) {
            return new CardAdditionalInfo(source.readString());
        }

        @Override
        public CardAdditionalInfo[] newArray(int size) {
            return new CardAdditionalInfo[size];
        }
    };
}
