package com.dorvero.trsdk.protocol.listener.response;

/**
 * First step of a two-value job: receives the request's two values and starts the issuer call.
 */
public interface CancelListener {
    /**
     * Values arrive in request order, and the issuer call starts from this callback.
     */
    void onFinished(String firstValue, String secondValue);
}
