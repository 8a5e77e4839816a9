/*
 * Mutable holder of an OTP verification request: the session id, the one-time password and the
 * reference id, which the dispatcher reads back when it posts the request.
 */
package com.dorvero.trsdk.api.request;

public class OtpRequestBody {
    private String sessionId;
    private String otpCode;
    private String referenceId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
