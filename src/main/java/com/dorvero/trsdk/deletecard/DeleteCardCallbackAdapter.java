/*
 * Passes delete-card listener events to the client's IDeleteCardCallback, then reports the outcome
 * on the DELETE_CARD channel. Each handler works in the same order. It calls ApiGuard.release and
 * ApiInitializer.reset, then forwards the event to the client. Last, it builds RequestPart entries
 * and calls RequestSender.prepare followed by RequestSender.send.
 */
package com.dorvero.trsdk.deletecard;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IDeleteCardCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.service.listener.card.DeleteCardListener;

import decoder.StringDecoder;
import strings.StringTable;

public class DeleteCardCallbackAdapter implements DeleteCardListener {

    /**
     * Set once by the constructor. A null callback makes either handler throw
     * NullPointerException, and by then the guard and initializer have already been reset.
     */
    private IDeleteCardCallback callback;

    @Override
    public void onSuccess() {
        ApiGuard.release();
        ApiInitializer.reset();
        // The client runs after the reset steps, so it already sees them done. If it throws, the
        // report below is never prepared or sent.
        this.callback.onSuccess();
        Environment instance = Environment.DELETE_CARD;
        // A success carries no extra data, so an empty part array is prepared before sending.
        RequestSender.prepare(instance, new RequestPart[0]);
        RequestSender.send(instance);
    }

    @Override
    public void onError(ErrorData errorData) {
        ApiGuard.release();
        ApiInitializer.reset();
        this.callback.onError(errorData);
        Environment instance = Environment.DELETE_CARD;
        // Error details reported with the result
        RequestPart[] parts = new RequestPart[4];
        // Each of the four parts pairs a key from StringTable.decode with one ErrorData field, in
        // this order: processing status, error type, error code, error detail.
        int seed = StringTable.seed();
        parts[0] = RequestPart.of(
                StringTable.decode(
                        65,
                        (seed * 4 % seed != 0 ? StringTable.decode(108, "") : "")),
                errorData.getProcessingStatus());
        int seed1 = StringTable.seed();
        parts[1] = RequestPart.of(
                StringTable.decode(
                        120,
                        (seed1 * 5 % seed1 != 0 ? StringDecoder.decode("", 5) : "")),
                errorData.getErrorType());
        int seed2 = StringTable.seed();
        parts[2] = RequestPart.of(
                StringTable.decode(
                        975,
                        (seed2 * 3 % seed2 != 0 ? StringTable.decode(36, "") : "")),
                errorData.getErrorCode());
        int seed3 = StringTable.seed();
        parts[3] = RequestPart.of(
                StringTable.decode(
                        164,
                        (seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(100, ""))),
                errorData.getErrorDetail());
        RequestSender.prepare(instance, parts);
        RequestSender.send(instance);
    }

    public DeleteCardCallbackAdapter(IDeleteCardCallback adapter) {
        this.callback = adapter;
    }
}
