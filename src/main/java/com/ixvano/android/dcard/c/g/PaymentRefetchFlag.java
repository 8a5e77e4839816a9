/*
 * Keeps a need-to-refetch flag in one instance; it starts false and MemberDataCleaner.clearAll
 * does not reset it.
 */
package com.ixvano.android.dcard.c.g;

/** Whether the payment information must be fetched again. */
public final class PaymentRefetchFlag {

    private static final PaymentRefetchFlag INSTANCE = new PaymentRefetchFlag();
    private boolean mNeedUpdate;

    public static PaymentRefetchFlag getInstance() {
        return INSTANCE;
    }

    public void setRefetchNeeded(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    public boolean isRefetchNeeded() {
        return mNeedUpdate;
    }
}
