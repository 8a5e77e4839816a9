package app.api2;

/**
 * Callback interface for async completion notification.
 *
 * Simple interface for requests that don't return data.
 * Notifies when operation completes.
 */
public interface CompletionCallback {

    /**
     * Called when async operation completes.
     */
    void onComplete();
}
