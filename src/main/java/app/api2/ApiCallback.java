/*
 * Generic callback interface that hands one typed response to onResult.
 */
package app.api2;

public interface ApiCallback<T> {

	void onResult(T response);
}
