package com.ixvano.android.ocsplib.exception;

/**
 * OCSP check failure: the parameter step could not be completed.
 */
public class OcspParameterException extends Exception {

    /**
     * Thrown when the URL, chain or certificate data cannot be used, before any responder request.
     */
    public OcspParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
