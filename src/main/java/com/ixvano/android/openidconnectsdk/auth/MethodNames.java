package com.ixvano.android.openidconnectsdk.auth;

/**
 * Name of the running method, for trace output.
 */
final class MethodNames {

    private MethodNames() {
    }

    static String current() {
        // Index 3 counts fixed frames above the caller. Calling this through another helper shifts
        // which name comes back.
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }
}
