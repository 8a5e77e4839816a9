/*
 * Single-method listener that receives an untyped result object.
 */
package app.api2;

public interface Callback {
    void onResult(Object result);
}
