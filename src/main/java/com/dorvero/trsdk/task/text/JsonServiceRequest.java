/*
 * Runs a two-step exchange as an issuer SDK callback. The constructor stores the transaction
 * context. onFinished records the key pair, sends it as a two-part request through RequestSender
 * and asks the gateway client for JSON data with this object as callback. handleSuccess sends the
 * JSON on, turns it into a TransactionRecord and hands that to ReceiptStore.settle with a
 * follow-up StringRequestTask. statusKey and statusResponse are set only in onFinished, so
 * handleSuccess sees null for them unless onFinished ran first on the same instance.
 */
package com.dorvero.trsdk.task.text;

import com.dorvero.trsdk.cardrequest.CardResponseHandler;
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
import com.dorvero.trsdk.facade.auth.ReceiptStore;
import com.dorvero.trsdk.facade.auth.TransactionRecord;
import com.dorvero.trsdk.issuer.IssuerCallbackAdapter;
import com.dorvero.trsdk.protocol.listener.response.CancelListener;
import com.dorvero.trsdk.service.session.PaymentSession;

import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class JsonServiceRequest extends IssuerCallbackAdapter<JSONObject>
        implements CancelListener {
    /**
     * Set from keyId in onFinished; handleSuccess uses it as the record's primary value and as the
     * first argument of the follow-up task.
     */
    private String statusKey;

    /**
     * Set from keyValue in onFinished; it becomes the record's secondary value.
     */
    private String statusResponse;

    private String terminalId;
    private String sessionToken;
    private String transactionRef;
    private String amountText;
    private String currencyCode;
    private String callbackUrl;

    /**
     * Returned by getSession as this request's session and passed on to the follow-up
     * StringRequestTask.
     */
    private CardResponseHandler sdkConfig;

    @Override
    protected PaymentSession getSession() {
        return sdkConfig;
    }

    @Override
    protected Environment getStage() {
        // Always the default environment, used by both RequestSender calls in this class.
        return Environment.DEFAULT;
    }

    @Override
    public void onFinished(final String keyId, final String keyValue) {
        // Both fields must be stored before the gateway call below, because handleSuccess reads
        // them.
        this.statusKey = keyId;
        this.statusResponse = keyValue;

        // The endpoint, context and part names are produced by StringDecoder and StringTable; only
        // the part contents come from this object.
        final Environment stage = getStage();
        final int seed1 = StringDecoder.seed();
        final String endpointName = StringDecoder.decode(seed1 * 3 % seed1 == 0
                ? "" : StringTable.lookup(83, ""), 4);
        final int seed2 = StringDecoder.seed();
        final Endpoint endpoint = Endpoint.of(endpointName,
                StringDecoder.decode(seed2 * 4 % seed2 == 0
                        ? "" : StringDecoder.decode("", 22), 1));
        final ApiContext.ChannelType channel = ApiContext.ChannelType.DEFAULT;
        final int seed3 = StringDecoder.seed();
        final ApiContext context = ApiContext.of(channel,
                StringDecoder.decode(seed3 * 5 % seed3 == 0
                        ? "" : StringTable.lookup(64, ""), 76));
        // Order matters here: the first part carries statusKey and the second statusResponse.
        final RequestPart[] parts = new RequestPart[2];
        final int seed4 = StringDecoder.seed();
        parts[0] = RequestPart.of(StringDecoder.decode(seed4 * 3 % seed4 != 0
                ? StringDecoder.decode("", 100) : "", 5), this.statusKey);
        final int seed5 = StringDecoder.seed();
        parts[1] = RequestPart.of(StringDecoder.decode(seed5 * 5 % seed5 != 0
                ? StringTable.lookup(90, "") : "", 142), this.statusResponse);
        RequestSender.send(stage, endpoint, context, parts);

        // The client is looked up on every call. NullPointerException or IllegalArgumentException
        // from the lookup or the call become StartFailure, and a refused dispatch becomes
        // DispatchRejectedException; neither new exception carries the original as its cause.
        try {
            final com.dorvero.trsdk.transport.convert.IssuerSdkApi client = HttpClient.getGatewayClient();
            // Passes this object as the IssuerSdkCallback; with IssuerSdkGateway this becomes
            // IssuerSdk.getSecureElementData.
            client.updateWithJson(keyId, keyValue, this);
        } catch (final NullPointerException | IllegalArgumentException ignore) {
            throw new StartFailure();
        } catch (final RejectedExecutionException ignored) {
            throw new DispatchRejectedException();
        }
    }

    @Override
    protected void handleSuccess(final JSONObject output) {
        // Sends the raw JSON output as a single request part through RequestSender.dispatch, where
        // onFinished uses send, before any record is built.
        final Environment stage = getStage();
        final int seed1 = StringDecoder.seed();
        final String endpointName = StringDecoder.decode(seed1 * 3 % seed1 == 0
                ? "" : StringDecoder.decode("", 118), 95);
        final int seed2 = StringDecoder.seed();
        final Endpoint endpoint = Endpoint.of(endpointName,
                StringDecoder.decode(seed2 * 3 % seed2 != 0
                        ? StringTable.lookup(91, "") : "", 357));
        final ApiContext.ChannelType channel = ApiContext.ChannelType.DEFAULT;
        final int seed3 = StringDecoder.seed();
        final ApiContext context = ApiContext.of(channel,
                StringDecoder.decode(seed3 * 5 % seed3 != 0
                        ? StringTable.lookup(104, "") : "", 67));
        final RequestPart[] parts = new RequestPart[1];
        final int seed4 = StringDecoder.seed();
        parts[0] = RequestPart.of(StringDecoder.decode(seed4 * 2 % seed4 != 0
                ? StringTable.lookup(108, "") : "", 50), output);
        RequestSender.dispatch(stage, endpoint, context, parts);

        // Merges the stored transaction fields with card data parsed from output; an IOException
        // or JSONException becomes ResponseException, and then nothing is settled.
        final TransactionRecord record;
        try {
            record = ResultBuilder.buildResult(
                    this.statusKey,
                    this.sessionToken,
                    this.transactionRef,
                    output,
                    this.statusResponse,
                    this.amountText,
                    this.currencyCode,
                    this.callbackUrl);
        } catch (final IOException | JSONException ignore) {
            throw new ResponseException();
        }

        // The follow-up task gets the key pair, transaction reference, callback URL, terminal id
        // and sdkConfig; terminalId is used only here and not in the record.
        ReceiptStore.settle(record,
                new StringRequestTask(
                        this.statusKey,
                        this.statusResponse,
                        this.transactionRef,
                        this.callbackUrl,
                        this.terminalId,
                        this.sdkConfig));
    }

    /**
     * Stores the transaction context; the two key fields stay null until onFinished runs.
     */
    public JsonServiceRequest(final String sessionToken,
                              final String terminalId,
                              final String transactionRef,
                              final String amountText,
                              final String currencyCode,
                              final String callbackUrl,
                              final CardResponseHandler sdkConfig) {
        this.sessionToken = sessionToken;
        this.terminalId = terminalId;
        this.transactionRef = transactionRef;
        this.amountText = amountText;
        this.currencyCode = currencyCode;
        this.callbackUrl = callbackUrl;
        this.sdkConfig = sdkConfig;
    }

    /**
     * Returns GENERAL whatever the state of the request.
     */
    @Override
    protected ErrorType getResultStatus() {
        return ErrorType.GENERAL;
    }
}
