package com.dorvero.trsdk.task.error;

/**
 * Error type written to ErrorData: who raised the error.
 */
public enum ErrorCategory {
    /**
     * Declaration order fixes the ordinals, so add new sources at the end.
     */
    SDK, COMMUNICATION, LOCAL, ISSUER
}
