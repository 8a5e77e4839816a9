package com.ixvano.android.dcard.model.notification;

public interface RegistrationCallback {

    /**
     * Invoked after a status check completes.
     *
     * @param success    true if the status is OK, false otherwise.
     * @param statusCode the status code returned by the check.
     */
    void onResult(boolean success, int statusCode);
}
