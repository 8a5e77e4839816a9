package com.ixvano.android.dcard.c.i.e.a;

/** A running API request that can be cancelled. */
public abstract class CancellableApiRequest {

    /**
     * Volatile so a cancel from another thread is seen by the worker polling isCancelled.
     */
    private volatile boolean mCancelled;

    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Only sets the flag; running work must poll isCancelled to stop.
     */
    public void cancel(boolean mayInterrupt) {
        mCancelled = true;
    }
}
