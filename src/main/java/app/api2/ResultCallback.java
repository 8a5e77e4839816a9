package app.api2;

public interface ResultCallback {
    void onResult(Object result);
}
