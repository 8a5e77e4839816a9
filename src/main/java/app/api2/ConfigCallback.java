package app.api2;

/**
 * Completion signal for ConfigFetcher, passing no result to the listener.
 */
public interface ConfigCallback {
    void onFinished();
}
