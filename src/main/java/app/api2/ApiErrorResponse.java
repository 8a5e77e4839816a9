/*
 * Response type that adds nothing to the ApiResponse it extends from the api package.
 */
package app.api2;

public class ApiErrorResponse extends api.ApiResponse {
}
