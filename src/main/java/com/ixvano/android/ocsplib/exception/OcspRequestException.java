package com.ixvano.android.ocsplib.exception;

/**
 * OCSP check failure: the request step could not be completed.
 */
public class OcspRequestException extends Exception {

    /**
     * Thrown when sending to the responder or reading its answer fails.
     */
    public OcspRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
