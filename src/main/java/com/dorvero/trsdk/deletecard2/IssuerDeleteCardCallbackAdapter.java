/*
 * Passes delete-card results to the app's IIssuerDeleteCardCallback and reports each outcome on
 * the DELETE_CARD channel. Both outcomes first release ApiGuard and reset ApiInitializer, then
 * call the app callback. They then queue request parts with RequestSender.put and flush them with
 * RequestSender.send. Success queues an empty array, while an error queues four parts built from
 * the error's fields.
 */
package com.dorvero.trsdk.deletecard2;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IIssuerDeleteCardCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.service.listener.card.DeleteCardListener;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

@SuppressWarnings("PackageAccessibility")
public class IssuerDeleteCardCallbackAdapter implements DeleteCardListener {

    /**
     * App-supplied callback. It is called with no null check, so a null here fails on the first
     * result of either kind.
     */
    private IIssuerDeleteCardCallback callback;

    public IssuerDeleteCardCallbackAdapter(IIssuerDeleteCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Runs before the app callback, so the guard and initializer are already cleared by the
        // time app code sees the result.
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onSuccess();
        // Success carries no fields, so an empty array is queued under the channel just before it
        // is sent.
        RequestSender.put(Environment.DELETE_CARD, new RequestPart[0]);
        RequestSender.send(Environment.DELETE_CARD);
    }

    @Override
    public void onError(ErrorData error) {
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onError(error);
        // 각 키는 난독화된 문자열을 복호화하여 얻습니다.
        RequestPart[] parts = new RequestPart[4];
        // The four parts pair a key string from the decoder calls with one ErrorData field each,
        // in this order: processing status, error type, error code, error detail.
        int statusCheck = TextDecoder.checkValue();
        parts[0] = RequestPart.of(TextDecoder.decode(statusCheck * 4 % statusCheck == 0 ? ""
                : TextDecoder.decode("", 122), 111), error.getProcessingStatus());
        int typeCheck = TextDecoder.checkValue();
        parts[1] = RequestPart.of(TextDecoder.decode(typeCheck * 4 % typeCheck != 0
                ? StringDecoder.decode(122, "") : "", 6), error.getErrorType());
        int codeCheck = TextDecoder.checkValue();
        parts[2] = RequestPart.of(TextDecoder.decode(codeCheck * 2 % codeCheck != 0
                ? StringDecoder.decode(83, "") : "", 172), error.getErrorCode());
        int detailCheck = TextDecoder.checkValue();
        parts[3] = RequestPart.of(TextDecoder.decode(detailCheck * 5 % detailCheck == 0 ? ""
                : StringDecoder.decode(116, ""), 4), error.getErrorDetail());
        // Queued under the same channel that the next call sends, so the four error parts go out
        // in this report.
        RequestSender.put(Environment.DELETE_CARD, parts);
        RequestSender.send(Environment.DELETE_CARD);
    }
}
