/*
 * Passes the outcome of an OTP verification to the caller's IVerifyOTPCallback and then reports it
 * on the VERIFY_OTP channel. Both outcomes run in the same order: release ApiGuard, reset
 * ApiInitializer, notify the callback, then send through RequestSender. Only the error path
 * attaches report parts, four values taken from the ErrorData.
 */
package com.dorvero.trsdk.otp;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IVerifyOTPCallback;
import com.dorvero.trsdk.api.listener.ResultHandler;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;

import seedsource.StringTable;
import textfiller.StringDecoder;

/**
 * Handles OTP verification outcomes.
 */
public class OtpResultHandler implements ResultHandler {
    /**
     * Set once by the constructor; a null callback makes both outcome methods throw
     * NullPointerException before any report is sent.
     */
    private IVerifyOTPCallback callback;

    @Override
    public void handleSuccess() {
        // Guard and initializer state are cleared before caller code runs in the callback.
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onSuccess();
        // Runs after the callback returns, so a callback that throws stops this report.
        RequestSender.send(Environment.VERIFY_OTP);
    }

    @Override
    public void onError(ErrorData errorData) {
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onError(errorData);
        Environment environment = Environment.VERIFY_OTP;
        // The report keys are decoded at runtime.
        RequestPart[] parts = new RequestPart[4];
        int seed1 = StringDecoder.seed();
        // Pairs a key with the processing status; the next three parts carry error type, code and
        // detail.
        parts[0] = RequestPart.of(StringDecoder.decode(seed1 * 4 % seed1 == 0 ? ""
                : StringTable.decode(16, ""), 8), errorData.getProcessingStatus());
        int seed2 = StringDecoder.seed();
        parts[1] = RequestPart.of(StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 66)
                : "", 2655), errorData.getErrorType());
        int seed3 = StringDecoder.seed();
        parts[2] = RequestPart.of(StringDecoder.decode(seed3 * 5 % seed3 == 0 ? ""
                : StringTable.decode(79, ""), 55), errorData.getErrorCode());
        int seed4 = StringDecoder.seed();
        parts[3] = RequestPart.of(StringDecoder.decode(seed4 * 3 % seed4 == 0 ? ""
                : StringDecoder.decode("", 107), 6), errorData.getErrorDetail());
        // Parts must be attached before send, or the report goes out without them.
        RequestSender.putParts(environment, parts);
        RequestSender.send(environment);
    }

    public OtpResultHandler(IVerifyOTPCallback callback) {
        this.callback = callback;
    }
}
