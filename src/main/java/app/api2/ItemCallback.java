package app.api2;

/**
 * Callback interface for asynchronous repository results.
 *
 * Used by UserRepository.fetchData to notify the caller when complete.
 */
public interface ItemCallback {

    /**
     * Called when repository fetch completes.
     *
     * @param result Fetched result, or null if there was no response
     */
    void onResult(Object result);
}
