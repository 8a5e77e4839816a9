/*
 * Passes deploy-token results to the client's IDeployTokenCallback and reports each outcome on the
 * DEPLOY_TOKEN channel. Both handlers release ApiGuard and reset ApiInitializer before calling the
 * client. They then build RequestPart entries and call RequestSender.prepare and
 * RequestSender.send, in that order.
 */
package com.dorvero.trsdk.deploytoken;

import com.dorvero.trsdk.CardInfo;
import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IDeployTokenCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.service.listener.DeployTokenListener;

import decoder.StringDecoder;
import strings.StringTable;

public class DeployTokenCallbackAdapter implements DeployTokenListener {
    /**
     * Assigned only in the constructor. A null value makes either handler fail with
     * NullPointerException after the reset steps have run.
     */
    private IDeployTokenCallback callback;

    @Override
    public void onError(ErrorData errorData) {
        ApiGuard.release();
        ApiInitializer.reset();
        // If the client callback throws, the failure report below is skipped.
        this.callback.onError(errorData);
        Environment instance = Environment.DEPLOY_TOKEN;
        // Error details reported with the result
        RequestPart[] parts = new RequestPart[4];
        // Each slot pairs a StringDecoder key with one ErrorData field: processing status, error
        // type, error code and error detail, in that order.
        int seed = StringDecoder.seed();
        parts[0] = RequestPart.of(
                StringDecoder.decode(
                        (seed * 2 % seed == 0 ? "" : StringTable.decode(89, "")),
                        50),
                errorData.getProcessingStatus());
        int seed1 = StringDecoder.seed();
        parts[1] = RequestPart.of(
                StringDecoder.decode(
                        (seed1 * 2 % seed1 != 0 ? StringTable.decode(2, "") : ""),
                        -7),
                errorData.getErrorType());
        int seed2 = StringDecoder.seed();
        parts[2] = RequestPart.of(
                StringDecoder.decode(
                        (seed2 * 5 % seed2 != 0 ? StringTable.decode(31, "") : ""),
                        -62),
                errorData.getErrorCode());
        int seed3 = StringDecoder.seed();
        parts[3] = RequestPart.of(
                StringDecoder.decode(
                        (seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(119, "")),
                        -66),
                errorData.getErrorDetail());
        RequestSender.prepare(instance, parts);
        RequestSender.send(instance);
    }

    @Override
    public void onSuccess(String cid) {
        // The cid is wrapped in a new CardInfo before the client sees it, while the report below
        // sends the raw cid string.
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCid(cid);
        ApiGuard.release();
        ApiInitializer.reset();
        this.callback.onSuccess(cardInfo);
        Environment instance = Environment.DEPLOY_TOKEN;
        // There is only one part, a StringDecoder key paired with the cid. A null cid goes to
        // RequestPart.of unchanged.
        RequestPart[] parts = new RequestPart[1];
        int seed = StringDecoder.seed();
        parts[0] = RequestPart.of(
                StringDecoder.decode(
                        (seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 117)),
                        1221),
                cid);
        RequestSender.prepare(instance, parts);
        RequestSender.send(instance);
    }

    public DeployTokenCallbackAdapter(IDeployTokenCallback adapter) {
        this.callback = adapter;
    }
}
