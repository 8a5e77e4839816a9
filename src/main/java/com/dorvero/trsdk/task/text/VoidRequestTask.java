/*
 * Runs the follow-up step of a text request on the SECONDARY stage and captures a receipt. submit
 * stores the payload and passes the key, value and payload to RequestSender.send. It then starts
 * updateVoid with this task as the callback. onComplete instead stores its payload and calls the
 * inherited onSuccess with null directly. handleSuccess builds a ReceiptDraft from the stored
 * payload, account id and device id, and hands it to ReceiptStore.capture with the listener.
 */
package com.dorvero.trsdk.task.text;

import com.dorvero.trsdk.cardrequest.CardResponseHandler;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.error2.StartFailure;
import com.dorvero.trsdk.error2.DispatchRejectedException;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.util.ApiContext;
import com.dorvero.trsdk.util.Endpoint;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.protocol.listener.response.ProcessingListener;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.facade.auth.ReceiptDraft;
import com.dorvero.trsdk.facade.auth.ReceiptStore;
import com.dorvero.trsdk.issuer.IssuerCallbackAdapter;

import decoder.StringDecoder;
import strings.StringTable;

import java.util.concurrent.RejectedExecutionException;

public class VoidRequestTask extends IssuerCallbackAdapter<Void> implements ProcessingListener {

    private String accountId;

    private String deviceId;

    /**
     * Holds the value from whichever of submit or onComplete ran last; it is null if neither ran
     * before handleSuccess.
     */
    private String payload;

    private CardResponseHandler listener;

    public VoidRequestTask(final String accountId,
                           final String deviceId,
                           final CardResponseHandler listener) {

        this.accountId = accountId;
        this.deviceId = deviceId;
        this.listener = listener;
    }


    @Override
    protected Environment getStage() {
        return Environment.SECONDARY;
    }


    @Override
    protected PaymentSession getSession() {
        return this.listener;
    }


    /**
     * Always COMPLETED, whether or not submit or onComplete has run.
     */
    @Override
    protected ErrorType getResultStatus() {
        return ErrorType.COMPLETED;
    }

    @Override
    protected void handleSuccess(Void result) {
        final Environment stage = getStage();
        final int key1 = StringTable.key();
        final String endpointKey = StringTable.lookup(4, key1 * 4 % key1 == 0 ? "" : StringTable.lookup(105, ""));
        final int key2 = StringTable.key();
        final Endpoint endpoint = Endpoint.of(endpointKey, StringTable.lookup(615, key2 * 2 % key2 == 0 ? "" : StringTable.lookup(16, "")));
        final int key3 = StringTable.key();
        final ApiContext context = ApiContext.of(ApiContext.ChannelType.DEFAULT, StringTable.lookup(131, key3 * 3 % key3 == 0 ? "" : StringDecoder.lookup("", 39)));
        // Only the stage, endpoint and context are passed here; no request part carries data.
        RequestSender.dispatch(stage, endpoint, context);
        ReceiptDraft receiptDraft = new ReceiptDraft();
        receiptDraft.setPayload(this.payload);
        receiptDraft.setAccountId(this.accountId);
        receiptDraft.setDeviceId(this.deviceId);
        // The draft goes to the same listener that getSession returns.
        ReceiptStore.capture(receiptDraft, this.listener);
    }


    @Override
    public void onComplete(String requestKey, String payload) {
        this.payload = payload;
        // No gateway call happens on this path; the result is null because the task's result type
        // is Void.
        onSuccess(null);
    }


    /**
     * The request key and value are sent onward but not kept, so handleSuccess sees only the
     * payload.
     */
    @Override
    public void submit(String requestKey, String requestValue, String payload) {
        this.payload = payload;
        final Environment stage = getStage();
        final int key1 = StringDecoder.key();
        final String endpointKey = StringDecoder.lookup(key1 * 4 % key1 != 0 ? StringDecoder.lookup("", 102) : "", 32);
        final int key2 = StringDecoder.key();
        final Endpoint endpoint = Endpoint.of(endpointKey, StringDecoder.lookup(key2 * 2 % key2 == 0 ? "" : StringDecoder.lookup("", 116), 17));
        final int key3 = StringDecoder.key();
        final ApiContext context = ApiContext.of(ApiContext.ChannelType.DEFAULT, StringDecoder.lookup(key3 * 4 % key3 == 0 ? "" : StringDecoder.lookup("", 3), 805));
        final int key4 = StringDecoder.key();
        final RequestPart keyPart = RequestPart.of(StringDecoder.lookup(key4 * 3 % key4 != 0 ? StringTable.lookup(31, "") : "", -93), requestKey);
        final int key5 = StringDecoder.key();
        final RequestPart valuePart = RequestPart.of(StringDecoder.lookup(key5 * 4 % key5 == 0 ? "" : StringDecoder.lookup("", 75), 403), requestValue);
        final int key6 = StringDecoder.key();
        final RequestPart payloadPart = RequestPart.of(StringDecoder.lookup(key6 * 4 % key6 != 0 ? StringTable.lookup(46, "") : "", 139), payload);
        RequestSender.send(stage, endpoint, context, keyPart, valuePart, payloadPart);
        try {
            // Startup exceptions are mapped as in the other tasks: NullPointerException or
            // IllegalArgumentException becomes StartFailure, and a rejected executor submission
            // becomes DispatchRejectedException.
            HttpClient.getGatewayClient().updateVoid(requestKey, requestValue, payload, this);
        } catch (NullPointerException | IllegalArgumentException unused) {
            throw new StartFailure();
        } catch (RejectedExecutionException unused) {
            throw new DispatchRejectedException();
        }
    }
}
