/*
 * Passes enroll-token results to the client's IEnrollTokenCallback and reports each outcome on the
 * ENROLL_TOKEN channel. Each handler releases ApiGuard, resets ApiInitializer and calls the
 * client. Only then does it prepare and send RequestPart entries through RequestSender.
 */
package com.dorvero.trsdk.enrolltoken;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IEnrollTokenCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.service.listener.EnrollTokenListener;

import decoder.StringDecoder;
import strings.StringTable;

public class EnrollTokenCallbackAdapter implements EnrollTokenListener {
    /**
     * Set only by the package-private constructor, so instances come from code in this package,
     * such as EnrollTokenRequest. A null value fails at the client call, after the resets have
     * run.
     */
    private IEnrollTokenCallback callback;

    @Override
    public void onError(ErrorData errorData) {
        ApiGuard.release();
        ApiInitializer.reset();
        // If the client callback throws, the report that follows is skipped.
        this.callback.onError(errorData);
        Environment instance = Environment.ENROLL_TOKEN;
        // Error details reported with the result
        RequestPart[] parts = new RequestPart[4];
        // The four parts pair StringTable keys with processing status, error type, error code and
        // error detail, in that order.
        int seed = StringTable.seed();
        parts[0] = RequestPart.of(
                StringTable.decode(
                        -2,
                        (seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 52))),
                errorData.getProcessingStatus());
        int seed1 = StringTable.seed();
        parts[1] = RequestPart.of(
                StringTable.decode(
                        6,
                        (seed1 * 2 % seed1 != 0 ? StringDecoder.decode("", 85) : "")),
                errorData.getErrorType());
        int seed2 = StringTable.seed();
        parts[2] = RequestPart.of(
                StringTable.decode(
                        6,
                        (seed2 * 2 % seed2 != 0 ? StringTable.decode(104, "") : "")),
                errorData.getErrorCode());
        int seed3 = StringTable.seed();
        parts[3] = RequestPart.of(
                StringTable.decode(
                        2295,
                        (seed3 * 5 % seed3 == 0 ? "" : StringDecoder.decode("", 74))),
                errorData.getErrorDetail());
        RequestSender.prepare(instance, parts);
        RequestSender.send(instance);
    }

    @Override
    public void onSuccess(String cardId, String cardType) {
        ApiGuard.release();
        ApiInitializer.reset();
        // Both values reach the client unchanged. They are then reported as two parts, card ID
        // first and card type second.
        this.callback.onSuccess(cardId, cardType);
        Environment instance = Environment.ENROLL_TOKEN;
        RequestPart[] parts = new RequestPart[2];
        int seed = StringDecoder.seed();
        parts[0] = RequestPart.of(
                StringDecoder.decode(
                        (seed * 4 % seed != 0 ? StringTable.decode(16, "") : ""),
                        74),
                cardId);
        int seed1 = StringDecoder.seed();
        parts[1] = RequestPart.of(
                StringDecoder.decode(
                        (seed1 * 3 % seed1 == 0 ? "" : StringDecoder.decode("", 124)),
                        5),
                cardType);
        RequestSender.prepare(instance, parts);
        RequestSender.send(instance);
    }

    /**
     * Package-private, so callers outside this package cannot build the adapter directly.
     */
    EnrollTokenCallbackAdapter(IEnrollTokenCallback adapter) {
        this.callback = adapter;
    }
}
