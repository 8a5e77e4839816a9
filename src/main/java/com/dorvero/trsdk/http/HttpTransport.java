package com.dorvero.trsdk.http;

public interface HttpTransport {

    /**
     * Sends the request and returns the server's response.
     */
    ApiResponse execute(SignedRequest request) throws PayloadException;

}
