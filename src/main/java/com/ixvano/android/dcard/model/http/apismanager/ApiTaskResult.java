package com.ixvano.android.dcard.model.http.apismanager;

/** Answer of an API task: the model parsed from the HTTP answer (null when there was none). */
public class ApiTaskResult<T> {

    private final T mData;

    /**
     * Package-private: only the task classes of this package create results.
     */
    ApiTaskResult(T aData) {
        mData = aData;
    }

    public T getData() {
        return mData;
    }
}
