package com.dorvero.trsdk.flow.priority;

import com.dorvero.trsdk.IChangePriorityCallback;
import com.dorvero.trsdk.core.exception.ErrorType;
import com.dorvero.trsdk.core.exception.TaskException;
import com.dorvero.trsdk.core.tracking.Environment;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.impl.handler.priority.ChangePriorityResponseHandler;
import com.dorvero.trsdk.protocol.session.PaymentSession;
import com.dorvero.trsdk.request.priority.RequestBuilder;
import com.dorvero.trsdk.request.priority.RequestSender;

/**
 * Sends one change-priority request; the response handler and the error path both report through
 * the same listener.
 */
public class ChangePriorityTask extends BaseTask {
    private String reference;
    private ChangePriorityListener listener;
    private String merchantId;
    private String terminalId;

    @Override
    protected void doWork(Object... args) throws TaskException {
        RequestBuilder builder = new RequestBuilder();
        builder.setReference(reference);
        builder.setMerchantId(merchantId);
        builder.setTerminalId(terminalId);
        // The handler shares the listener used by getSession(), so success and failure both end in
        // ChangePriorityListener.
        RequestSender.send(builder, new ChangePriorityResponseHandler(listener));
    }

    @Override
    protected Environment getChannel() {
       return Environment.CHANGE_PRIORITY;
    }

    @Override
    protected ErrorType getResponder() {
        // Failures from this task are built with the general error type.
        return ErrorType.GENERAL;
    }

    @Override
    protected PaymentSession getSession() {
        // The listener is the session, so errors from ErrorHandler reach the caller's callback.
        return listener;
    }

    public ChangePriorityTask(String merchantId, String terminalId, String reference, IChangePriorityCallback callback) {
       this.merchantId = merchantId;
       this.terminalId = terminalId;
       this.reference = reference;
       // The listener is created once per task and wraps the caller's callback.
       this.listener = new ChangePriorityListener(callback);
    }


}
