/*
 * Reports an outcome through onError with error data, or onSuccess with a T.
 */
package jp.weldatec.android;

public interface IssuerSdkCallback<T> {
    void onError(IssuerSdkErrorData errorData);

    void onSuccess(T result);
}
