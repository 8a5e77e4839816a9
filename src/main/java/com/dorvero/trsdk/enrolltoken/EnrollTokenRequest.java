/*
 * Collects the card, billing and contact details for a token enrollment and runs it as a BaseTask
 * on the ENROLL_TOKEN channel with the DEFAULT error type. doWork sends only the session key and
 * device ID, in a RequestParams message, via ReceiptStore.voidTransaction. The other seven values
 * go in a JsonRequestTask along with the callback adapter.
 */
package com.dorvero.trsdk.enrolltoken;

import com.dorvero.trsdk.IEnrollTokenCallback;
import com.dorvero.trsdk.task.json.JsonRequestTask;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.facade.auth.RequestParams;
import com.dorvero.trsdk.facade.auth.ReceiptStore;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.flow.BaseTask;

public class EnrollTokenRequest extends BaseTask {
    private String accountNumber;
    private String billingAddress;
    private EnrollTokenCallbackAdapter callbackHandler;
    private String cardHolder;
    private String customerEmail;
    private String deviceId;
    private String expiryDate;
    private String postalCode;
    private String securityCode;
    private String sessionKey;

    /**
     * There are ten parameters, nine of them Strings. Their order differs from both the field
     * order and the JsonRequestTask argument order, so a swap compiles without warning.
     */
    public EnrollTokenRequest(String sessionKey, String deviceId, String accountNumber, String expiryDate, String securityCode, String cardHolder, String billingAddress, String postalCode, String customerEmail, IEnrollTokenCallback callback) {
        this.sessionKey = sessionKey;
        this.deviceId = deviceId;
        this.accountNumber = accountNumber;
        this.expiryDate = expiryDate;
        this.securityCode = securityCode;
        this.cardHolder = cardHolder;
        this.billingAddress = billingAddress;
        this.postalCode = postalCode;
        this.customerEmail = customerEmail;
        this.callbackHandler = new EnrollTokenCallbackAdapter(callback);
    }

    @Override
    protected PaymentSession getSession() {
        // Returns the same adapter that is handed to JsonRequestTask, typed here as a
        // PaymentSession.
        return this.callbackHandler;
    }

    @Override
    protected Environment getChannel() {
        return Environment.ENROLL_TOKEN;
    }

    @Override
    protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }

    @Override
    protected void doWork(Object... params) throws TaskException {
        RequestParams transactionMessage = new RequestParams();
        transactionMessage.setSessionKey(this.sessionKey);
        transactionMessage.setDeviceId(this.deviceId);
        // JsonRequestTask receives cardHolder, postalCode, accountNumber, expiryDate,
        // securityCode, billingAddress and customerEmail, in that order. The params varargs are
        // not read.
        ReceiptStore.voidTransaction(
                transactionMessage,
                new JsonRequestTask(
                        this.cardHolder,
                        this.postalCode,
                        this.accountNumber,
                        this.expiryDate,
                        this.securityCode,
                        this.billingAddress,
                        this.customerEmail,
                        this.callbackHandler));
    }

}
