package app.api2;

/**
 * Result of the ApiClient calls, holding the parsed response data.
 */
class ListResult extends BaseApiResponse {
}
