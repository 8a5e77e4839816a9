package api;

import app.api2.BaseApiResponse;

/**
 * Answer handed to an {@link ApiCallback}.
 */
public class ApiResponse extends BaseApiResponse {
}
