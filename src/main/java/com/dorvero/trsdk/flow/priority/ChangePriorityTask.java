/*
 * Sends a change-priority request built from a merchant id, terminal id and reference, running as
 * a BaseTask. doWork fills a RequestBuilder and passes it to RequestSender.provision with an
 * IssuerRequestCallback around the listener. The same listener also serves as the session that
 * ErrorHandler reports task failures to.
 */
package com.dorvero.trsdk.flow.priority;

import com.dorvero.trsdk.IChangePriorityCallback;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.issuer.request.IssuerRequestCallback;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.facade.provision.RequestBuilder;
import com.dorvero.trsdk.facade.provision.RequestSender;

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
        // This RequestSender is the provision facade class, not the util class that the listener
        // records events with.
        RequestSender.provision(builder, new IssuerRequestCallback(listener));
    }

    @Override
    protected Environment getChannel() {
       return Environment.CHANGE_PRIORITY;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.GENERAL;
    }

    @Override
    protected PaymentSession getSession() {
        return listener;
    }

    public ChangePriorityTask(String merchantId, String terminalId, String reference, IChangePriorityCallback callback) {
       this.merchantId = merchantId;
       this.terminalId = terminalId;
       this.reference = reference;
       // The listener is created once per task in the constructor, so the callback is already
       // wrapped before doWork or any error report can use it.
       this.listener = new ChangePriorityListener(callback);
    }


}
