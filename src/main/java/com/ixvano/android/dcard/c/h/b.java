package com.ixvano.android.dcard.c.h;

/** Error of the chip (FeliCa) side: category, reason and detail code. */
public final class b {

    private final Enum<?> mCategory;
    private final Enum<?> mReason;
    private final String mCode;

    private b(Enum<?> category, Enum<?> reason, String code) {
        mCategory = category;
        mReason = reason;
        mCode = code;
    }

    public static b b(Enum<?> category, Enum<?> reason, String code) {
        return new b(category, reason, code);
    }

    public static b c() {
        return new b(null, null, null);
    }

    @Override
    public String toString() {
        return mCategory + "/" + mReason + "/" + mCode;
    }
}
