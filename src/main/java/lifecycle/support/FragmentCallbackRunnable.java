package lifecycle.support;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Posted by LifecycleFragment.addCallback when a callback joins after u1 has run. It replays each
 * step already reached, so the new callback matches its peers.
 */
final class FragmentCallbackRunnable implements Runnable {
    final LifecycleFragment fragment;
    final String key;
    final LifecycleCallback callback;

    FragmentCallbackRunnable(LifecycleFragment fragment, LifecycleCallback callback, String key) {
        this.fragment = fragment;
        this.callback = callback;
        this.key = key;
    }

    public final void run() {
        // State is read when the task runs, not when it was posted, so steps reached in between
        // are included. f gets the callback's own sub-bundle keyed by its tag.
        if (LifecycleFragment.getState(fragment) > 0) {
            callback.f(LifecycleFragment.getSavedBundle(fragment) != null ? LifecycleFragment.getSavedBundle(fragment).getBundle(key) : null);
        }

        // Thresholds match the states set by Q1 (2), O1 (3), R1 (4) and z1 (5).
        if (LifecycleFragment.getState(fragment) >= 2) {
            callback.j();
        }

        if (LifecycleFragment.getState(fragment) >= 3) {
            callback.h();
        }

        if (LifecycleFragment.getState(fragment) >= 4) {
            callback.k();
        }

        if (LifecycleFragment.getState(fragment) >= 5) {
            callback.g();
        }

    }
}
