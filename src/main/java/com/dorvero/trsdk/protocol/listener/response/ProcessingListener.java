package com.dorvero.trsdk.protocol.listener.response;

/**
 * Receives the values of a PRIMARY request (all three) or a SECONDARY one (first and last).
 */
public interface ProcessingListener {
    void submit(String firstValue, String secondValue, String detail);

    /**
     * SECONDARY requests land here without the middle value.
     */
    void onComplete(String firstValue, String detail);
}
