// Stands in for the FeliCa chip library: the parcelable description of a wallet card (CID, enabled).
package com.pelsaria.mfc.mfi;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable {
    private final String mCid;
    private boolean mEnabled;

    CardInfo(String cid, boolean enabled) {
        mCid = cid;
        mEnabled = enabled;
    }

    public String getCid() {
        return mCid;
    }

    boolean isEnabled() {
        return mEnabled;
    }

    void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCid);
        dest.writeInt(mEnabled ? 1 : 0);
    }

    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source.readString(), source.readInt() != 0);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
}
