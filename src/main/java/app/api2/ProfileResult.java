package app.api2;

/**
 * Result of the ProfileRepository fetch.
 */
public class ProfileResult extends BaseApiResponse {
}
