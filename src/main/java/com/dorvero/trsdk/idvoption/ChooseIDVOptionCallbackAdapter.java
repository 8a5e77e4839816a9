/*
 * Relays the outcome of choosing an identity-verification option to the caller's
 * IChooseIDVOptionCallback. On both paths it clears ApiGuard and ApiInitializer, notifies the
 * caller, then writes diagnostics under Environment.CHOOSE_IDV_OPTION. Success carries no data, so
 * it only marks the record finished. Failure first logs the four ErrorData fields as request parts
 * and then marks the record finished.
 */
package com.dorvero.trsdk.idvoption;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IChooseIDVOptionCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.service.listener.IdvOptionListener;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public class ChooseIDVOptionCallbackAdapter implements IdvOptionListener {

    /**
     * Set once in the constructor and used by both outcomes, so it must be non-null.
     */
    private IChooseIDVOptionCallback callback;

    @Override
    public void onSuccess() {
        // The reset comes before the caller is notified, so the callback runs after the guard is
        // released.
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onSuccess();
        // With no result to record, success logs only the finish and has no detail parts.
        RequestSender.logFinished(Environment.CHOOSE_IDV_OPTION);
    }

    @Override
    public void onError(ErrorData errorData) {
        // Same order as success: reset, notify, then log.
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onError(errorData);
        // Record the error details for diagnostics
        Environment environment = Environment.CHOOSE_IDV_OPTION;
        // One slot each for processing status, error type, error code and error detail, in that
        // order.
        RequestPart[] parts = new RequestPart[4];
        int seed0 = StringDecoder.seed();
        parts[0] = RequestPart.of(StringDecoder.decode(seed0 * 5 % seed0 != 0 ? StringDecoder.decode("", 11)
                : "", 2337), errorData.getProcessingStatus());
        int seed1 = StringDecoder.seed();
        parts[1] = RequestPart.of(StringDecoder.decode(seed1 * 4 % seed1 == 0 ? ""
                : StringTable.decode(64, ""), 131), errorData.getErrorType());
        int seed2 = StringDecoder.seed();
        parts[2] = RequestPart.of(StringDecoder.decode(seed2 * 3 % seed2 != 0
                ? StringDecoder.decode("", 84) : "", 3), errorData.getErrorCode());
        int seed3 = StringDecoder.seed();
        parts[3] = RequestPart.of(StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringDecoder.decode("", 60) : "", 57),
                errorData.getErrorDetail());
        // The detail parts must be logged before logFinished closes the record.
        RequestSender.logDetails(environment, parts);
        RequestSender.logFinished(environment);
    }

    public ChooseIDVOptionCallbackAdapter(IChooseIDVOptionCallback callback) {
        this.callback = callback;
    }
}
