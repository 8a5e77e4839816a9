package api;

/**
 * Receives the parsed answer of an {@link ApiClient} request.
 */
public interface ApiCallback {

    /**
     * No result type is promised, so implementations check the type before casting.
     */
    void onResponse(Object result);
}
