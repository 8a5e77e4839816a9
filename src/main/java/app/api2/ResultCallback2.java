package app.api2;

/**
 * Callback receiving the result of an asynchronous request.
 */
public interface ResultCallback2 {

    /**
     * Called when the result is available.
     *
     * @param result Result object
     */
    void onResult(BaseApiResponse result);
}
