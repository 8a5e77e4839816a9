/*
 * Empty result type that adds no members to BaseApiResponse.
 */
package app.api2;

public class LoginResult extends BaseApiResponse {
}
