/*
 * Runs a gateway request whose JSON reply becomes an enrollment ResponseRecord. onFinished stores
 * the access token and signature and passes them to RequestSender.send. It then starts
 * updateWithJson with this task as the callback. handleSuccess takes the JSON reply and merges it
 * with the stored token, signature and constructor values through JsonResponseBuilder. It hands
 * the resulting record to EnrollTokenSender together with the listener. onFinished must therefore
 * run before handleSuccess, or the record carries a null token and signature.
 */
package com.dorvero.trsdk.task.json;

import com.dorvero.trsdk.enrolltoken.EnrollTokenCallbackAdapter;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.error2.StartFailure;
import com.dorvero.trsdk.error2.DispatchRejectedException;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.ResponseException;
import com.dorvero.trsdk.util.ApiContext;
import com.dorvero.trsdk.util.Endpoint;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.data.enroll.EnrollTokenSender;
import com.dorvero.trsdk.data.enroll.ResponseRecord;
import com.dorvero.trsdk.protocol.listener.response.CancelListener;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.issuer.IssuerCallbackAdapter;

import decoder.StringDecoder;
import strings.StringTable;

import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestTask extends IssuerCallbackAdapter<JSONObject> implements CancelListener {

    /**
     * Null until onFinished sets it; handleSuccess reads it again when building the record.
     */
    private String accessToken;

    private String merchantId;

    private String terminalId;

    private String orderId;

    private String sessionKey;

    private String deviceId;

    private String cardToken;

    private String requestId;

    /**
     * Serves both as the session returned by getSession and as the receiver of the built record.
     */
    private EnrollTokenCallbackAdapter listener;

    /**
     * Null until onFinished sets it; it is copied into the record alongside the access token.
     */
    private String signature;

    public JsonRequestTask(final String merchantId,
                           final String terminalId,
                           final String orderId,
                           final String sessionKey,
                           final String deviceId,
                           final String cardToken,
                           final String requestId,
                           final EnrollTokenCallbackAdapter listener) {

        this.merchantId = merchantId;
        this.terminalId = terminalId;
        this.orderId = orderId;
        this.sessionKey = sessionKey;
        this.deviceId = deviceId;
        this.cardToken = cardToken;
        this.requestId = requestId;
        this.listener = listener;
    }


    @Override
    protected Environment getStage() {
        return Environment.PRIMARY;
    }


    @Override
    protected PaymentSession getSession() {
        return listener;
    }


    /**
     * Always PENDING, unlike VoidRequestTask, which always reports COMPLETED.
     */
    @Override
    protected ErrorType getResultStatus() {
        return ErrorType.PENDING;
    }

    @Override
    public void onFinished(final String accessToken, final String signature) {
        this.accessToken = accessToken;
        this.signature = signature;
        final Environment stage = getStage();
        final int key1 = StringTable.key();
        final String endpointKey = StringTable.lookup(41, key1 * 5 % key1 == 0 ? "" : StringTable.lookup(124, ""));
        final int key2 = StringTable.key();
        final Endpoint endpoint = Endpoint.of(endpointKey, StringTable.lookup(465, key2 * 4 % key2 == 0 ? "" : StringDecoder.lookup("", 36)));
        final int key3 = StringTable.key();
        final ApiContext context = ApiContext.of(ApiContext.ChannelType.DEFAULT, StringTable.lookup(4, key3 * 5 % key3 == 0 ? "" : StringTable.lookup(51, "")));
        final int key4 = StringTable.key();
        final RequestPart tokenPart = RequestPart.of(StringTable.lookup(-54, key4 * 4 % key4 == 0 ? "" : StringDecoder.lookup("", 57)), this.accessToken);
        final int key5 = StringTable.key();
        final RequestPart signaturePart = RequestPart.of(StringTable.lookup(75, key5 * 5 % key5 == 0 ? "" : StringTable.lookup(99, "")), this.signature);
        // The token and signature parts reach RequestSender.send before the gateway call, so this
        // happens even when the call below fails to start.
        RequestSender.send(stage, endpoint, context, tokenPart, signaturePart);
        try {
            // This task is the callback for the reply. A NullPointerException or
            // IllegalArgumentException while starting becomes StartFailure, and a refused executor
            // submission becomes DispatchRejectedException, so callers see only the SDK's own
            // exception types.
            HttpClient.getGatewayClient().updateWithJson(accessToken, signature, this);
        } catch (NullPointerException | IllegalArgumentException unused) {
            throw new StartFailure();
        } catch (RejectedExecutionException unused) {
            throw new DispatchRejectedException();
        }
    }

    @Override
    protected void handleSuccess(JSONObject response) {
        final Environment stage = getStage();
        final int key1 = StringDecoder.key();
        final String endpointKey = StringDecoder.lookup(key1 * 2 % key1 == 0 ? "" : StringTable.lookup(93, ""), 3111);
        final int key2 = StringDecoder.key();
        final Endpoint endpoint = Endpoint.of(endpointKey, StringDecoder.lookup(key2 * 2 % key2 == 0 ? "" : StringDecoder.lookup("", 114), 12));
        final int key3 = StringDecoder.key();
        final ApiContext context = ApiContext.of(ApiContext.ChannelType.DEFAULT, StringDecoder.lookup(key3 * 4 % key3 == 0 ? "" : StringTable.lookup(80, ""), 301));
        final int key4 = StringDecoder.key();
        // The raw JSON reply goes to RequestSender.dispatch before parsing, so it is passed on
        // even when no record can be built.
        RequestSender.dispatch(stage, endpoint, context, RequestPart.of(StringDecoder.lookup(key4 * 4 % key4 != 0 ? StringDecoder.lookup("", 51) : "", 127), response));
        final ResponseRecord responseRecord;
        try {
            // Uses the token and signature saved by onFinished. An IOException or JSONException
            // from parsing becomes ResponseException, and EnrollTokenSender is then never called.
            responseRecord = JsonResponseBuilder.buildResponse(this.accessToken, this.merchantId, this.terminalId, response, this.signature, this.orderId, this.sessionKey, this.deviceId, this.cardToken, this.requestId);
        } catch (IOException | JSONException unused) {
            throw new ResponseException();
        }
        EnrollTokenSender.send(responseRecord, this.listener);
    }
}
