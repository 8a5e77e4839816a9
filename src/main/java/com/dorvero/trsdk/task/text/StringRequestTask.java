/*
 * Drives a text request on the SECONDARY stage and chains a follow-up VoidRequestTask. onResponse
 * creates that follow-up from the account id and registers the order id with the issuer service.
 * It then starts invokeText with this task as the callback. handleSuccess builds a ReceiptEntry
 * from the reply text and passes it, together with the follow-up, to ReceiptStore.authorize. The
 * completed flag switches getResultStatus from PENDING to COMPLETED. handleSuccess relies on
 * onResponse having run first; otherwise the follow-up it passes on is null.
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
import com.dorvero.trsdk.protocol.listener.response.ResponseListener;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.facade.auth.ReceiptEntry;
import com.dorvero.trsdk.facade.auth.ReceiptStore;
import com.dorvero.trsdk.issuer.IssuerCallbackAdapter;

import decoder.StringDecoder;
import strings.StringTable;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

public class StringRequestTask extends IssuerCallbackAdapter<String> implements ResponseListener {

    private String merchantId;

    private String terminalId;

    private String orderId;

    private String sessionKey;

    private String deviceId;

    private CardResponseHandler listener;

    /**
     * Created in onResponse; it is null before then and would be passed as null to
     * ReceiptStore.authorize.
     */
    private VoidRequestTask pendingTask;

    /**
     * Read by getResultStatus and also compared in equals and hashed in hashCode.
     */
    private boolean completed = false;


    public StringRequestTask(final String merchantId,
                             final String terminalId,
                             final String orderId,
                             final String sessionKey,
                             final String deviceId,
                             final CardResponseHandler listener) {

        this.merchantId = merchantId;
        this.terminalId = terminalId;
        this.orderId = orderId;
        this.sessionKey = sessionKey;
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


    @Override
    protected ErrorType getResultStatus() {
        if (this.completed) {
            return ErrorType.COMPLETED;
        }
        return ErrorType.PENDING;
    }


    @Override
    public void onResponse(final String requestKey, final String accountId) {
        // The follow-up reuses this task's device id and listener, so both tasks return the same
        // object from getSession.
        this.pendingTask = new VoidRequestTask(accountId, this.deviceId, this.listener);
        final Environment stage = getStage();
        final int key1 = StringDecoder.key();
        final String endpointKey = StringDecoder.lookup(key1 * 4 % key1 == 0 ? "" : StringDecoder.lookup("", 64), 185);
        final int key2 = StringDecoder.key();
        final Endpoint endpoint = Endpoint.of(endpointKey, StringDecoder.lookup(key2 * 4 % key2 != 0 ? StringDecoder.lookup("", 16) : "", -9));
        final int key3 = StringDecoder.key();
        final ApiContext context = ApiContext.of(ApiContext.ChannelType.DEFAULT, StringDecoder.lookup(key3 * 3 % key3 == 0 ? "" : StringTable.lookup(67, ""), 6));
        final int key4 = StringDecoder.key();
        // The request key reaches RequestSender.send before any issuer or gateway call is made.
        RequestSender.send(stage, endpoint, context, RequestPart.of(StringDecoder.lookup(key4 * 4 % key4 == 0 ? "" : StringTable.lookup(83, ""), 146), requestKey));
        // This runs outside the try block, so exceptions from registering are not translated into
        // StartFailure or DispatchRejectedException.
        HttpClient.getIssuerService().register(getStage(), this.orderId);
        try {
            HttpClient.getGatewayClient().invokeText(requestKey, this);
            // Reached only if invokeText returns without throwing; from then on getResultStatus
            // reports COMPLETED. If starting fails, the flag stays false.
            this.completed = true;
        } catch (NullPointerException | IllegalArgumentException unused) {
            throw new StartFailure();
        } catch (RejectedExecutionException unused) {
            throw new DispatchRejectedException();
        }
    }

    @Override
    protected void handleSuccess(String text) {
        final Environment stage = getStage();
        final int key1 = StringTable.key();
        final String endpointKey = StringTable.lookup(6, key1 * 5 % key1 != 0 ? StringTable.lookup(27, "") : "");
        final int key2 = StringTable.key();
        final Endpoint endpoint = Endpoint.of(endpointKey, StringTable.lookup(1221, key2 * 5 % key2 != 0 ? StringTable.lookup(3, "") : ""));
        final int key3 = StringTable.key();
        final ApiContext context = ApiContext.of(ApiContext.ChannelType.DEFAULT, StringTable.lookup(78, key3 * 5 % key3 == 0 ? "" : StringTable.lookup(59, "")));
        final int key4 = StringTable.key();
        // The reply text goes to RequestSender.dispatch before the receipt is built.
        RequestSender.dispatch(stage, endpoint, context, RequestPart.of(StringTable.lookup(5, key4 * 4 % key4 != 0 ? StringDecoder.lookup("", 65) : ""), text));
        // Authorization gets the follow-up task created in onResponse, tying the receipt to the
        // account id that task holds.
        ReceiptStore.authorize(buildReceipt(text), pendingTask);
    }

    /**
     * Only the merchant id, terminal id, device id and reply text go into the receipt; the order
     * id and session key are left out.
     */
    private ReceiptEntry buildReceipt(String text) {
        ReceiptEntry receiptEntry = new ReceiptEntry();
        receiptEntry.setMerchantId(this.merchantId);
        receiptEntry.setTerminalId(this.terminalId);
        receiptEntry.setText(text);
        receiptEntry.setDeviceId(this.deviceId);
        return receiptEntry;
    }


    /**
     * Compares all eight fields with Objects.equals, including the progress fields completed and
     * pendingTask. Two fresh tasks built from the same six constructor arguments are equal, since
     * both have completed false and pendingTask null. Once one of them has run onResponse, the
     * pair differs at least in pendingTask.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StringRequestTask stringRequestTask = (StringRequestTask) obj;
        if (this.completed == stringRequestTask.completed && Objects.equals(this.merchantId, stringRequestTask.merchantId) && Objects.equals(this.terminalId, stringRequestTask.terminalId) && Objects.equals(this.orderId, stringRequestTask.orderId) && Objects.equals(this.sessionKey, stringRequestTask.sessionKey) && Objects.equals(this.deviceId, stringRequestTask.deviceId) && Objects.equals(this.listener, stringRequestTask.listener) && Objects.equals(this.pendingTask, stringRequestTask.pendingTask)) {
            return equal;
        }
        equal = false;
        return equal;
    }


    /**
     * Hashes the same eight fields that equals compares, so equal tasks hash alike. The value
     * changes when onResponse sets pendingTask and completed.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.merchantId, this.terminalId, this.orderId, this.sessionKey, this.deviceId, this.listener, this.pendingTask, Boolean.valueOf(this.completed));
    }
}
