/*
 * Callback that receives one loosely typed result object through onResult.
 */
package app.api2;

public interface ProfileCallback2 {

	void onResult(Object result);
}
