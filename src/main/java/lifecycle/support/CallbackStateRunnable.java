package lifecycle.support;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Replays, in order, the lifecycle steps a LifecycleActivity has already reached onto a callback
 * that joined late, so it catches up with its host.
 */
final class CallbackStateRunnable implements Runnable {
    final LifecycleActivity manager;
    final String key;
    final LifecycleCallback callback;

    CallbackStateRunnable(LifecycleActivity manager, LifecycleCallback callback, String key) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }

    public final void run() {
        // State above 0 calls f with the callback's own sub-bundle, taken from the saved bundle
        // under its key, or with null when nothing was saved.
        if (LifecycleActivity.getState(manager) > 0) {
            callback.f(LifecycleActivity.getSavedBundle(this.manager) != null ? LifecycleActivity.getSavedBundle(this.manager).getBundle(key) : null);
        }

        // Each later threshold (2, 3, 4, 5) re-reads the state. A host at state 3 triggers f, j
        // and h, but not k or g.
        if (LifecycleActivity.getState(manager) >= 2) {
            callback.j();
        }

        if (LifecycleActivity.getState(manager) >= 3) {
            callback.h();
        }

        if (LifecycleActivity.getState(manager) >= 4) {
            callback.k();
        }

        if (LifecycleActivity.getState(manager) >= 5) {
            callback.g();
        }

    }
}
