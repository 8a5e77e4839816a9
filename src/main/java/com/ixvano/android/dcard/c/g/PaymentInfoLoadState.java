package com.ixvano.android.dcard.c.g;

/** Whether the payment information of the new card / the current card has been loaded. */
public final class PaymentInfoLoadState {

    private static final PaymentInfoLoadState INSTANCE = new PaymentInfoLoadState();
    private boolean mNewCardLoaded;
    private boolean mCurrentCardLoaded;

    public static PaymentInfoLoadState j() {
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
