/*
 * Holds one static Android Context that initialize stores and reset clears, and getContext returns
 * whatever was stored last without checking it.
 */
package com.dorvero.trsdk.context;

import android.annotation.SuppressLint;
import android.content.Context;

public final class ApiInitializer {

    /**
     * The static field lives as long as the process, so the stored Context stays reachable until
     * reset runs.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static Context context;

    public static void reset() {
        context = null;
    }

    public static void initialize(Context newContext) {
        context = newContext;
    }

    /**
     * Returns null before initialize or after reset.
     */
    public static Context getContext() {
        return context;
    }
}
