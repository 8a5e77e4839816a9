package com.ixvano.android.dcard.controller.t.b;

import com.ixvano.android.dcard.controller.MainScreenHolder;

/** Keeps the main screen for the coupon refresh. */
public final class CouponRefreshHolder extends MainScreenHolder {

    /**
     * Single app-wide holder; a screen releases it with clearActivity(this).
     */
    private static final CouponRefreshHolder INSTANCE = new CouponRefreshHolder();

    public static CouponRefreshHolder getInstance() {
        return INSTANCE;
    }
}
