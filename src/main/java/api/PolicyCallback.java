package api;

/**
 * Told when the terms (user policy) download has ended.
 */
public interface PolicyCallback {

    /**
     * Carries no payload. It means only that the fetch ended.
     */
    void onSuccess();
}
