package app.api2;

public interface UserInfoCallback {

	void onResult(ApiResponse2 result);
}
