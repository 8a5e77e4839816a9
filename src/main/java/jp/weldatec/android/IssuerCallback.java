package jp.weldatec.android;

/**
 * Callback for the result of an asynchronous operation.
 * @param <T> Type of the result.
 */
interface IssuerCallback<T> {
    /**
     * Called when the operation succeeded.
     * @param result Result of the operation
     */
    void onSuccess(T result);

    /**
     * Called when the operation failed.
     * @param e Cause of the failure
     */
    void onFailure(Exception e);
}
