/*
 * Runs a deploy-token operation as a BaseTask on the DEPLOY_TOKEN channel with the DEFAULT error
 * type. doWork puts only the expiry date and security code into a DeployTokenMessage. It hands
 * that message to DeployTokenSender.send together with a StatusQueryTask, which receives all five
 * card and session values plus the callback adapter.
 */
package com.dorvero.trsdk.deploytoken;

import android.annotation.SuppressLint;

import com.dorvero.trsdk.IDeployTokenCallback;
import com.dorvero.trsdk.a.b.refund.StatusQueryTask;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.service.deploytoken.DeployTokenMessage;
import com.dorvero.trsdk.service.deploytoken.DeployTokenSender;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.flow.BaseTask;

public class DeployTokenRequest extends BaseTask {
    private String accountNumber;
    private String deviceId;
    private String expiryDate;
    private DeployTokenCallbackAdapter callbackHandler;
    @SuppressLint({"StaticFieldLeak"})
    private String sessionKey;
    private String securityCode;


    /**
     * The parameter order (sessionKey, accountNumber, securityCode, expiryDate, deviceId) differs
     * from the field order. All five are Strings, so a swapped argument compiles without warning.
     */
    public DeployTokenRequest(String sessionKey, String accountNumber, String securityCode, String expiryDate, String deviceId, IDeployTokenCallback callback) {
        this.sessionKey = sessionKey;
        this.accountNumber = accountNumber;
        this.deviceId = deviceId;
        this.expiryDate = expiryDate;
        this.securityCode = securityCode;
        this.callbackHandler = new DeployTokenCallbackAdapter(callback);
    }

    @Override
    protected PaymentSession getSession() {
        return this.callbackHandler;
    }

    @Override
    protected Environment getChannel() {
        return Environment.DEPLOY_TOKEN;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }

    @Override
    protected void doWork(Object... params) throws TaskException {
        DeployTokenMessage transactionMessage = new DeployTokenMessage();
        transactionMessage.setExpiryDate(this.expiryDate);
        transactionMessage.setSecurityCode(this.securityCode);
        // StatusQueryTask takes the values in the same order as the constructor parameters, not
        // the message fields. The params varargs are not read.
        StatusQueryTask statusQueryTask = new StatusQueryTask(this.sessionKey, this.accountNumber, this.securityCode, this.expiryDate, this.deviceId, this.callbackHandler);
        DeployTokenSender.send(transactionMessage, statusQueryTask);
    }


}
