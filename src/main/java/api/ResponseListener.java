package api;

/**
 * Receives the parsed answer of a request.
 */
public interface ResponseListener {

    /**
     * DpointApiClient.fetchUserInfo passes its ApiResponse here, or null when no HTTP response
     * came.
     */
    void onResponse(Object result);
}
