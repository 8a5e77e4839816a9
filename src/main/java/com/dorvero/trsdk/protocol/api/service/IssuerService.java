package com.dorvero.trsdk.protocol.api.service;

import com.dorvero.trsdk.util.Environment;

/**
 * Remembers which request id an issuer stage is working on.
 */
public interface IssuerService {
    /**
     * Called with a stage and the request id that this stage is now handling.
     */
    void register(Environment stage, String requestId);
}
