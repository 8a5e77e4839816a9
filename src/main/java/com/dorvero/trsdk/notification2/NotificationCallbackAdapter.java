/*
 * Passes notification results to the app's INotificationCallback and reports them on the
 * NOTIFICATION channel. Both outcomes release ApiGuard and reset ApiInitializer before calling the
 * app. Success sends without queuing any parts, while an error queues four parts holding the error
 * fields and then sends.
 */
package com.dorvero.trsdk.notification2;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.INotificationCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.service.listener.NotificationListener;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

public class NotificationCallbackAdapter implements NotificationListener {

    /**
     * Called with no null check.
     */
    private INotificationCallback listener;

    public NotificationCallbackAdapter(INotificationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        ApiGuard.release();
        ApiInitializer.reset();

        listener.onSuccess();

        // No parts are queued before this send, unlike the error path and unlike the delete-card
        // success path, which queues an empty array.
        RequestSender.send(Environment.NOTIFICATION);
    }

    @Override
    public void onError(ErrorData error) {
        ApiGuard.release();
        ApiInitializer.reset();
        listener.onError(error);
        // 각 키는 난독화된 문자열을 복호화하여 얻습니다.
        RequestPart[] parts = new RequestPart[4];
        // Parts hold processing status, error type, error code and error detail in that order,
        // each under a key built by the decoder calls.
        int statusCheck = StringDecoder.checkValue();
        parts[0] = RequestPart.of(StringDecoder.decode(84,
                statusCheck * 3 % statusCheck != 0 ? StringDecoder.decode(96, "") : ""),
                error.getProcessingStatus());
        int typeCheck = StringDecoder.checkValue();
        parts[1] = RequestPart.of(StringDecoder.decode(5,
                typeCheck * 2 % typeCheck == 0 ? "" : StringDecoder.decode(103, "")), error.getErrorType());
        int codeCheck = StringDecoder.checkValue();
        parts[2] = RequestPart.of(StringDecoder.decode(12,
                codeCheck * 2 % codeCheck == 0 ? "" : TextDecoder.decode("", 103)),
                error.getErrorCode());
        int detailCheck = StringDecoder.checkValue();
        parts[3] = RequestPart.of(StringDecoder.decode(3,
                detailCheck * 2 % detailCheck == 0 ? "" : TextDecoder.decode("", 45)), error.getErrorDetail());
        RequestSender.put(Environment.NOTIFICATION, parts);
        RequestSender.send(Environment.NOTIFICATION);
    }
}
