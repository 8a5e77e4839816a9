package com.ixvano.android.dcard.c.g;

/** Whether the payment information of the new card / the current card has been loaded. */
public final class b0 {

    private static final b0 INSTANCE = new b0();
    private boolean mNewCardLoaded;
    private boolean mCurrentCardLoaded;

    public static b0 j() {
        return INSTANCE;
    }

    public boolean r() {
        return mNewCardLoaded;
    }

    public boolean s() {
        return mCurrentCardLoaded;
    }

    public void t(boolean newCardLoaded, boolean currentCardLoaded) {
        mNewCardLoaded = newCardLoaded;
        mCurrentCardLoaded = currentCardLoaded;
    }
}
