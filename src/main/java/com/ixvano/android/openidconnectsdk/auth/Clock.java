/*
 * Declares a single method, getTimeMillis, that supplies a time value as a long.
 */
package com.ixvano.android.openidconnectsdk.auth;

interface Clock {
    long getTimeMillis();
}
