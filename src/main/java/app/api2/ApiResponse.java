package app.api2;

public class ApiResponse extends ApiResponse2 {
}
