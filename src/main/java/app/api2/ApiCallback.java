package app.api2;

public interface ApiCallback {

	void onResult(Object response);
}
