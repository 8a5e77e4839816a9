/*
 * Response subclass marking card design results; it adds no members.
 */
package app.api2;

public class ProfileResult2 extends BaseApiResponse {
}
