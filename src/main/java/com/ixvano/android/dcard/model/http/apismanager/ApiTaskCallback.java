package com.ixvano.android.dcard.model.http.apismanager;

/** Receives the answer of an API task on the main thread. */
public interface ApiTaskCallback<T> {
    /**
     * Gets the wrapped result. Its data may be null when there was no usable answer.
     */
    void onComplete(T aResult);
}
