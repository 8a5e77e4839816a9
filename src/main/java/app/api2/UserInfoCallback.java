/*
 * Callback that receives one BaseApiResponse result through onResult.
 */
package app.api2;

public interface UserInfoCallback {

	void onResult(BaseApiResponse result);
}
