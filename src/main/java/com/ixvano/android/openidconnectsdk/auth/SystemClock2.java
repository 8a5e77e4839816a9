/*
 * Implements Clock with System.currentTimeMillis through the one shared INSTANCE, since the
 * constructor is private.
 */
package com.ixvano.android.openidconnectsdk.auth;

class SystemClock2 implements Clock {
    public static final SystemClock2 INSTANCE = new SystemClock2();

    private SystemClock2() {
    }

    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
