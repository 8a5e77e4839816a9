/*
 * Provides one process-wide flag that callers claim with isAvailable and give back with release,
 * so only one holder passes at a time.
 */
package com.dorvero.trsdk.context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ApiGuard {

    private static AtomicBoolean lock;

    public static boolean isAvailable() {
        ensureInitialized();
        // Atomically flips false to true, so it returns true only for the caller that made the
        // flip and false until that holder calls release.
        return lock.compareAndSet(false, true);
    }

    public static void release() {
        ensureInitialized();
        lock.set(false);
    }

    /**
     * Synchronized so two first callers cannot each create their own flag and both succeed.
     */
    private static synchronized void ensureInitialized() {
        if (lock == null) {
            lock = new AtomicBoolean(false);
        }
    }
}
