/*
 * Receives the end of a change-priority request and passes it to the caller's
 * IChangePriorityCallback. Both outcomes first release ApiGuard and reset ApiInitializer, then
 * call the callback, then record one CHANGE_PRIORITY event and finish it. A success event has no
 * parts, while an error event carries four ErrorData fields.
 */
package com.dorvero.trsdk.flow.priority;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IChangePriorityCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.protocol.listener.FlowCallback;
import textcipher.StringCipher;
import textcodec.StringDecoder;

import java.util.Objects;

public class ChangePriorityListener implements FlowCallback {
    private IChangePriorityCallback callback;

    @Override
    public void onSuccess() {
        // Release and reset come before the callback, so the guard is freed even if the callback
        // then throws, though the event below would then not be recorded.
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onSuccess();
        RequestSender.recordEvent(Environment.CHANGE_PRIORITY, new RequestPart[0]);
        RequestSender.finishEvent(Environment.CHANGE_PRIORITY);
    }

    @Override
    public void onError(ErrorData errorData) {
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onError(errorData);
        // Each label is picked by a test on a fresh StringDecoder key and decoded before being
        // paired with, in slot order, the processing status, error type, error code and error
        // detail.
        RequestPart[] parts = new RequestPart[4];
        int firstSeed = StringDecoder.key();
        parts[0] = RequestPart.of(StringDecoder.decode(firstSeed * 2 % firstSeed == 0 ? "vugjox\u007fd`hCesgaf"
                : StringDecoder.decode("75;=?=;57", 6), 6), errorData.getProcessingStatus());
        int secondSeed = StringDecoder.key();
        parts[1] = RequestPart.of(StringDecoder.decode(secondSeed * 5 % secondSeed != 0 ? StringDecoder.decode("Zzsy", 51) : "pdewkNblx", 1845),
                errorData.getErrorType());
        int thirdSeed = StringDecoder.key();
        parts[2] = RequestPart.of(StringDecoder.decode(thirdSeed * 2 % thirdSeed != 0
                ? StringCipher.decode(115, "a5a25lmjv=ik9-5255(?00k'3>nmju%+ \"pr") : "n~\u007fa}S~vv", 299), errorData.getErrorCode());
        int fourthSeed = StringDecoder.key();
        parts[3] = RequestPart.of(StringDecoder.decode(fourthSeed * 5 % fourthSeed != 0
                ? StringDecoder.decode("%!!/|,}{3*\"$rnpu%&eqs}|`~,agb5lm7dnh", 54) : "2*+5)\u00188*>)-", -41),
                errorData.getErrorDetail());
        RequestSender.recordEvent(Environment.CHANGE_PRIORITY, parts);
        RequestSender.finishEvent(Environment.CHANGE_PRIORITY);

    }

    ChangePriorityListener(IChangePriorityCallback callback) {
        this.callback = callback;
    }

    /**
     * Two listeners are equal when they wrap equal callbacks, and hashCode uses the same field, so
     * separate wrappers of one callback compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChangePriorityListener)) return false;
        ChangePriorityListener that = (ChangePriorityListener) o;
        return Objects.equals(callback, that.callback);
    }

    @Override
    public int hashCode() {
        return Objects.hash(callback);
    }
}
