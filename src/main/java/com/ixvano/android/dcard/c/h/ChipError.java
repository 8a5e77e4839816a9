/*
 * Value object for a chip error that keeps any category and reason enums plus a code string;
 * instances come only from create and createUnknown.
 */
package com.ixvano.android.dcard.c.h;

/** Error of the chip (FeliCa) side: category, reason and detail code. */
public final class ChipError {

    private final Enum<?> mCategory;
    private final Enum<?> mReason;
    private final String mCode;

    private ChipError(Enum<?> category, Enum<?> reason, String code) {
        mCategory = category;
        mReason = reason;
        mCode = code;
    }

    public static ChipError create(Enum<?> category, Enum<?> reason, String code) {
        return new ChipError(category, reason, code);
    }

    /**
     * All three parts are null, so toString gives "null/null/null".
     */
    public static ChipError createUnknown() {
        return new ChipError(null, null, null);
    }

    @Override
    public String toString() {
        // String concatenation writes a null part as "null", so create(X, null, "7") prints
        // "X/null/7".
        return mCategory + "/" + mReason + "/" + mCode;
    }
}
