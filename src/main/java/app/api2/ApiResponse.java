/*
 * Generic response type that declares nothing itself, so its setters and getters come from
 * BaseApiResponse.
 */
package app.api2;

public class ApiResponse<T> extends BaseApiResponse {
}
