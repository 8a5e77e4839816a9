package api;

import app.api2.ApiResponse2;

/**
 * Answer handed to an {@link ApiCallback}.
 */
public class ApiResponse extends ApiResponse2 {
}
