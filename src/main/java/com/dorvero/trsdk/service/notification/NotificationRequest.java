/*
 * Mutable bean for a notification. NotificationDispatcher passes terminalCode, cardToken, cardInfo
 * and merchantCode, in that order, to sendReceipt. That order differs from the field order here,
 * so a swapped pair of strings would still compile. Every field stays null until set.
 */
package com.dorvero.trsdk.service.notification;

import com.dorvero.trsdk.core.api.status.CardInfo2;

public class NotificationRequest {
    private String merchantCode;
    private String cardToken;
    private String terminalCode;
    private CardInfo2 cardInfo;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public CardInfo2 getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo2 cardInfo) {
        this.cardInfo = cardInfo;
    }
}
