package app.api2;

import app.network.request.HttpResponse;

/**
 * HTTP response used when parsing configuration responses.
 */
class ConfigHttpResponse extends HttpResponse {
}
