package com.ixvano.android.ocsplib.exception;

/**
 * OCSP check failure: the response step could not be completed.
 */
public class OcspResponseException extends Exception {

    /**
     * Thrown when the responder's answer cannot be parsed or verified, or fails its checks.
     */
    public OcspResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
