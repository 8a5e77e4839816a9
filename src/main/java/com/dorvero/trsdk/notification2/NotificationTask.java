/*
 * Sends a notification about a card as a BaseTask. The constructor stores the merchant code, card
 * token, terminal code and a CardInfo2, and wraps the app callback in a
 * NotificationCallbackAdapter. doWork copies the four values into a NotificationRequest and passes
 * it, with that adapter, to NotificationDispatcher. The overrides give BaseTask the adapter as its
 * session and the NOTIFICATION channel.
 */
package com.dorvero.trsdk.notification2;

import android.annotation.SuppressLint;

import com.dorvero.trsdk.INotificationCallback;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.core.api.status.CardInfo2;
import com.dorvero.trsdk.service.notification.NotificationDispatcher;
import com.dorvero.trsdk.service.notification.NotificationRequest;
import com.dorvero.trsdk.service.session.PaymentSession;

/**
 * Notification 요청을 처리하기 위한 Task class 입니다.
 */
@SuppressWarnings("PackageAccessibility")
public class NotificationTask extends BaseTask {

    /**
     * Shared by getSession and doWork, so the session and result reporting use one adapter.
     */
    private NotificationCallbackAdapter callbackAdapter;

    @SuppressLint("StaticFieldLeak")
    private String merchantCode;
    private String cardToken;
    private String terminalCode;
    /**
     * Stored as given and placed on the request unchanged.
     */
    private CardInfo2 cardInfo;

    public NotificationTask (String merchantCode,
                                 String cardToken,
                                 String terminalCode,
                                 CardInfo2 cardInfo,
                                 INotificationCallback callback) {
        this.merchantCode = merchantCode;
        this.cardToken = cardToken;
        this.terminalCode = terminalCode;
        this.cardInfo = cardInfo;

        this.callbackAdapter = new NotificationCallbackAdapter(callback);
    }

    @Override
    protected PaymentSession getSession() {
        return callbackAdapter;
    }

    @Override
    protected void doWork(Object... status) throws TaskException {

        NotificationRequest requestVo = new NotificationRequest();
        requestVo.setCardToken(cardToken);
        requestVo.setTerminalCode(terminalCode);
        requestVo.setCardInfo(cardInfo);
        requestVo.setMerchantCode(merchantCode);

        // Returns without a result. The outcome reaches the app through the adapter.
        NotificationDispatcher.dispatch(requestVo, callbackAdapter);
    }

    @Override protected Environment getChannel() {
        return Environment.NOTIFICATION;
    }

    @Override protected ErrorType getResponder() {
        // Unlike the delete-card and IDV option tasks, which return DEFAULT, this task picks the
        // NOTIFICATION error type.
        return ErrorType.NOTIFICATION;
    }
}
