/*
 * Typed single-method callback; DpointApiClient uses it raw, so results arrive as Object.
 */
package app.api2;

public interface ResultCallback<T> {
    void onResult(T result);
}
