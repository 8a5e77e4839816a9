package com.dorvero.trsdk.http;

/**
 * This exception is thrown whenever the server returned an error response through its HTTP API. Received message was read into a local
 * buffer as a string.
 */
public class ErrorResponseException extends PayloadException {

    private final String body;

    /**
     * Create a new SDK specific HTTP response error object.
     *
     * @param body the error response from your server.
     */
    public ErrorResponseException(final String body) {
        this.body = body;
    }

    /**
     * The body of the HTTP response.
     *
     * @return the body of the error response as received from the server.
     */
    public String getBody() {
        return body;
    }

}
