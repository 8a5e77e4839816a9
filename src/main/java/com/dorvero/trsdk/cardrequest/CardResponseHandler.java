/*
 * Ends a card request on either outcome: it releases the API guard and resets the initializer,
 * answers the app callback, and then prepares and sends a REQUEST_CARD report.
 */
package com.dorvero.trsdk.cardrequest;

import com.dorvero.trsdk.CardInfo;
import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IRequestCardCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.protocol.listener.response.CardRequestListener;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;

/**
 * End of a card request: hands the provisioned card's id, or the error, to the app.
 */
public class CardResponseHandler implements CardRequestListener {
    private final IRequestCardCallback callback;

    public CardResponseHandler(IRequestCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirmed(String cid) {
        // Only the card id is filled in; every other CardInfo field keeps its default.
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCid(cid);
        // Release and reset run before the callback, so that state is already cleared when the app
        // is answered.
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onSuccess(cardInfo);
        RequestSender.prepare(Environment.REQUEST_CARD, new RequestPart[]{RequestPart.of("cid", cid)});
        RequestSender.send(Environment.REQUEST_CARD);
    }

    @Override
    public void onError(ErrorData errorData) {
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onError(errorData);
        // errorData must not be null, because its four fields fill this report, which is built
        // only after the app has been answered.
        RequestSender.prepare(Environment.REQUEST_CARD, new RequestPart[]{
                RequestPart.of("processingStatus", errorData.getProcessingStatus()),
                RequestPart.of("errorType", errorData.getErrorType()),
                RequestPart.of("errorCode", errorData.getErrorCode()),
                RequestPart.of("errorDetail", errorData.getErrorDetail())});
        RequestSender.send(Environment.REQUEST_CARD);
    }
}
