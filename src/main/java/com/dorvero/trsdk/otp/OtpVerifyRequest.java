/*
 * Runs one OTP verification as a BaseTask. The constructor stores the session id, OTP code and
 * transaction id, and wraps the caller's callback in a new OtpResultHandler. doWork copies the
 * three values into an OtpRequestBody and passes it with that handler to
 * RequestDispatcher.dispatch, so the outcome reaches the callback through OtpResultHandler.
 */
package com.dorvero.trsdk.otp;

import android.annotation.SuppressLint;

import com.dorvero.trsdk.IVerifyOTPCallback;
import com.dorvero.trsdk.api.request.OtpRequestBody;
import com.dorvero.trsdk.api.request.RequestDispatcher;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.flow.BaseTask;

public class OtpVerifyRequest extends BaseTask {
    @SuppressLint("StaticFieldLeak")
    private String sessionId;
    private String otpCode;
    private String referenceId;
    private OtpResultHandler handler;

    @Override
    protected PaymentSession getSession() {
        return handler;
    }

    @Override
    protected void doWork(Object... params) throws TaskException {
        OtpRequestBody req = new OtpRequestBody();
        req.setOtpCode(otpCode);
        req.setReferenceId(referenceId);
        req.setSessionId(sessionId);

        RequestDispatcher.dispatch(req, handler);
    }

    public OtpVerifyRequest(String sessionId, String otpCode, String transactionId, IVerifyOTPCallback callback) {
        this.sessionId = sessionId;
        this.otpCode = otpCode;
        // The transaction id is stored, and later sent, as the request body's reference id.
        this.referenceId = transactionId;
        // A new handler for each request keeps each outcome tied to its own callback.
        this.handler = new OtpResultHandler(callback);
    }

    @Override
    protected Environment getChannel() {
        return Environment.VERIFY_OTP;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }
}
