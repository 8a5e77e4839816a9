package app.network.request;

/**
 * Receives the response of a request run by {@link app.network.RequestManager}.
 */
public interface HttpCallback {

    /**
     * Check the response's error before reading its body.
     */
    void onResponse(HttpResponse response);
}
