package com.dorvero.trsdk.service.session;

import com.dorvero.trsdk.ErrorData;

/**
 * Base of every job listener: receives the one error report of a failed job.
 */
public interface PaymentSession {
    /**
     * Every listener extends this interface, so each one must also implement onError.
     */
    void onError(ErrorData errorData);
}
