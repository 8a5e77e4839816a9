package com.ixvano.android.dcard.c.g;

/** Whether the payment information must be fetched again. */
public final class u {

    private static final u INSTANCE = new u();
    private boolean mNeedUpdate;

    public static u d() {
        return INSTANCE;
    }

    public void h(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    public boolean g() {
        return mNeedUpdate;
    }
}
