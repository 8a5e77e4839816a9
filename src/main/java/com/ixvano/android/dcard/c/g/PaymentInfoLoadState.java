package com.ixvano.android.dcard.c.g;

/** Whether the payment information of the new card / the current card has been loaded. */
public final class PaymentInfoLoadState {

    private static final PaymentInfoLoadState INSTANCE = new PaymentInfoLoadState();
    private boolean mNewCardLoaded;
    private boolean mCurrentCardLoaded;

    public static PaymentInfoLoadState getInstance() {
        return INSTANCE;
    }

    public boolean isNewCardLoaded() {
        return mNewCardLoaded;
    }

    public boolean isCurrentCardLoaded() {
        return mCurrentCardLoaded;
    }

    /**
     * Both flags are written together, so changing one means passing the current other, e.g.
     * setLoaded(true, isCurrentCardLoaded()).
     */
    public void setLoaded(boolean newCardLoaded, boolean currentCardLoaded) {
        mNewCardLoaded = newCardLoaded;
        mCurrentCardLoaded = currentCardLoaded;
    }
}
