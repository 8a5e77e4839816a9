package app.api2;

/**
 * Callback interface for the before-login API response.
 *
 * Used by ProfileRepository.fetchUserInfo.
 */
public interface ProfileCallback {

    /**
     * Called when the API response is received.
     *
     * @param result Operation result, or null if there was no response
     */
    void onResult(Object result);
}
