/*
 * Response subclass for recommendation results; it adds no members.
 */
package app.api2;

public class UserInfoResult extends BaseApiResponse {
}
