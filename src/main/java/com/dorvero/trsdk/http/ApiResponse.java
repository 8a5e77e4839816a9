/*
 * Immutable holder for the response body string that an HttpTransport returns.
 */
package com.dorvero.trsdk.http;

@SuppressWarnings("ALL")
public class ApiResponse {

    private final String body;

    public ApiResponse(final String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

}
