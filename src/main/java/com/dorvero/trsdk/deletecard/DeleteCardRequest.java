/*
 * Holds the card and session data for a delete-card operation and runs it as a BaseTask on the
 * DELETE_CARD channel with the DEFAULT error type. doWork copies all six stored fields into a
 * DeleteCardMessage and dispatches it through RequestDispatcher.refund. It sends along a
 * CardPaymentTask that carries the security code and the callback adapter.
 */
package com.dorvero.trsdk.deletecard;

import com.dorvero.trsdk.IDeleteCardCallback;
import com.dorvero.trsdk.a.b.sale.CardPaymentTask;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.facade.cancel.DeleteCardMessage;
import com.dorvero.trsdk.facade.cancel.RequestDispatcher;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.flow.BaseTask;

public class DeleteCardRequest extends BaseTask {

    private String sessionKey;
    private String deviceId;
    private String accountNumber;
    private String expiryDate;
    private String securityCode;
    private String cardHolder;
    private DeleteCardCallbackAdapter callbackHandler;

    @Override
    protected PaymentSession getSession() {
        // Returns the adapter built in the constructor. It is the same object passed to
        // CardPaymentTask, so it must also be usable as a PaymentSession.
        return this.callbackHandler;
    }
    
    @Override
    protected Environment getChannel() {
        return Environment.DELETE_CARD;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }

    @Override
    protected void doWork(Object... params) throws TaskException {
        DeleteCardMessage transactionMessage = new DeleteCardMessage();
        transactionMessage.setSessionKey(this.sessionKey);
        transactionMessage.setCardHolder(this.cardHolder);
        transactionMessage.setDeviceId(this.deviceId);
        transactionMessage.setAccountNumber(this.accountNumber);
        transactionMessage.setExpiryDate(this.expiryDate);
        transactionMessage.setSecurityCode(this.securityCode);
        // The params varargs are ignored, and every value comes from the fields set at
        // construction. The security code goes both into the message and into the task.
        RequestDispatcher.refund(transactionMessage, new CardPaymentTask(this.securityCode, this.callbackHandler));
    }

    public DeleteCardRequest(String sessionKey, String deviceId, String accountNumber, String expiryDate, String securityCode, String cardHolder, IDeleteCardCallback callback) {
        this.sessionKey = sessionKey;
        this.deviceId = deviceId;
        this.accountNumber = accountNumber;
        this.expiryDate = expiryDate;
        this.securityCode = securityCode;
        this.cardHolder = cardHolder;
        this.callbackHandler = new DeleteCardCallbackAdapter(callback);
    }
}
