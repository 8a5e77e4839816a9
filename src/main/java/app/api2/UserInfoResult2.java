package app.api2;

public class UserInfoResult2 extends ApiResponse2 {
    // Result wrapper for user info requests.
}
