package com.ixvano.android.dcard.c.g;

/** Whether the member may open the d mobile payment site directly. */
public final class y {

    private static final y INSTANCE = new y();
    private boolean mAvailable;

    public static y a() {
        return INSTANCE;
    }

    public boolean b() {
        return mAvailable;
    }

    public void c(boolean available) {
        mAvailable = available;
    }
}
