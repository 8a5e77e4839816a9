package app.api2;

public class UserInfoResult2 extends BaseApiResponse {
    // Result wrapper for user info requests.
}
