package app.api2;

public interface UserInfoCallback {

	void onResult(Object result);
}
