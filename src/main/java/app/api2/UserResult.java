package app.api2;

/**
 * Result of the UserRepository fetch.
 */
public class UserResult extends BaseApiResponse {
}
