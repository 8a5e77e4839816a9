/*
 * Sends one issuer SDK request and handles its JSON reply as a callback. submit hands the three
 * values to RequestSender and then dispatches them through the gateway client with this object as
 * the callback. handleSuccess hands the reply to RequestSender.receive, parses it with
 * ResponseParser into a BatchRequest and passes that to BatchFacade with the listener. The
 * listener given to the constructor is both the session returned by getSession and the target of
 * the batch.
 */
package com.dorvero.trsdk.transport.request;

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
import com.dorvero.trsdk.facade.batch.BatchRequest;
import com.dorvero.trsdk.facade.batch.BatchFacade;
import com.dorvero.trsdk.service.listener.CardListListener;
import com.dorvero.trsdk.protocol.api.callback.PaymentCallback;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.issuer.IssuerCallbackAdapter;

import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import stringcipher.StringCipher;
import stringtable.StringTable;

public class IssuerSdkRequest extends IssuerCallbackAdapter<JSONObject> implements PaymentCallback {

    /**
     * Set once in the constructor; null is not rejected here.
     */
    private CardListListener listener;

    public IssuerSdkRequest(CardListListener listener) {
        this.listener = listener;
    }

    @Override
    protected PaymentSession getSession() {
        return listener;
    }


    /**
     * The same DEFAULT environment is used for both the outgoing record in submit and the incoming
     * record in handleSuccess.
     */
    @Override
    protected Environment getStage() {
        return Environment.DEFAULT;
    }

    @Override
    protected ErrorType getResultStatus() {
        return ErrorType.NONE;
    }

    @Override
    public void submit(String value, String value2, String value3) {
        Environment stage = this.getStage();
        // each seed only decides which fallback string is handed to decode
        int seed1 = StringTable.seed();
        String endpointName = StringTable.decode(-17, seed1 * 4 % seed1 != 0 ? StringCipher.decode("", 60) : "");
        int seed2 = StringTable.seed();
        Endpoint endpoint = Endpoint.of(endpointName, StringTable.decode(59, seed2 * 5 % seed2 == 0 ? "" : StringCipher.decode("", 101)));
        ApiContext.ChannelType channelType = ApiContext.ChannelType.DEFAULT;
        int seed3 = StringTable.seed();
        ApiContext context = ApiContext.of(channelType, StringTable.decode(175, seed3 * 4 % seed3 != 0 ? StringTable.decode(114, "") : ""));
        // The parts carry value, value2 and value3 in that order, each under its own decoded key.
        // RequestSender.send runs before the dispatch, so it happens even when the dispatch below
        // fails.
        RequestPart[] parts = new RequestPart[3];
        int seed4 = StringTable.seed();
        parts[0] = RequestPart.of(StringTable.decode(741, seed4 * 5 % seed4 == 0 ? "" : StringTable.decode(13, "")), value);
        int seed5 = StringTable.seed();
        parts[1] = RequestPart.of(StringTable.decode(-42, seed5 * 4 % seed5 != 0 ? StringTable.decode(86, "") : ""), value2);
        int seed6 = StringTable.seed();
        parts[2] = RequestPart.of(StringTable.decode(46, seed6 * 4 % seed6 != 0 ? StringCipher.decode("", 121) : ""), value3);
        RequestSender.send(stage, endpoint, context, parts);
        try {

            // A null client surfaces as NullPointerException on the next line and is reported as
            // StartFailure, as is an IllegalArgumentException from the call.
            com.dorvero.trsdk.transport.convert.IssuerSdkApi httpClient = HttpClient.getGatewayClient();
            httpClient.invokeWithJson(value, value2, value3, this);

        } catch (NullPointerException | IllegalArgumentException ex) {
            throw new StartFailure();
        } catch (RejectedExecutionException e) {
            // Rethrown as DispatchRejectedException. Both catches build new exceptions without the
            // original as cause.
            throw new DispatchRejectedException();
        }

    }

    @Override
    protected void handleSuccess(JSONObject response) {
        Environment stage = this.getStage();
        int seed1 = StringTable.seed();
        String endpointName = StringTable.decode(1961, seed1 * 5 % seed1 == 0 ? "" : StringCipher.decode("", 39));
        int seed2 = StringTable.seed();
        Endpoint endpoint = Endpoint.of(endpointName, StringTable.decode(-55, seed2 * 2 % seed2 != 0 ? StringCipher.decode("", 86) : ""));
        ApiContext.ChannelType channelType = ApiContext.ChannelType.DEFAULT;
        int seed3 = StringTable.seed();
        ApiContext context = ApiContext.of(channelType, StringTable.decode(47, seed3 * 5 % seed3 == 0 ? "" : StringCipher.decode("", 33)));
        RequestPart[] parts = new RequestPart[1];
        int seed4 = StringTable.seed();
        parts[0] = RequestPart.of(StringTable.decode(-58, seed4 * 4 % seed4 != 0 ? StringTable.decode(62, "") : ""), response);
        // The whole raw reply goes to RequestSender.receive before parsing, so it is passed on
        // even if parsing then fails.
        RequestSender.receive(stage, endpoint, context, parts);

        BatchRequest result;

        // Parse and validation failures of the three caught kinds become ResponseException, and
        // BatchFacade is then not reached, so only a reply that passes every check is submitted.
        try {
            result = ResponseParser.parse(response);
        } catch (IOException | JSONException | IllegalArgumentException e) {
            throw new ResponseException();
        }
        BatchFacade.submitBatch(result, listener);

    }

}
