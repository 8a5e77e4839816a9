/*
 * Mutable holder of seventeen strings and one card list, the input of EnrollTokenSender.send; no
 * setter checks its value, so a field never set stays null and send passes it on as null.
 */
package com.dorvero.trsdk.data.enroll;

import java.util.List;

/**
 * Secure-element data and request values of a tokenization.
 */
public class ResponseRecord {
    /**
     * accessToken, merchantId and terminalId, like signature through cardToken below, go to
     * startPayment as its own arguments rather than inside PaymentParams.
     */
    private String accessToken;
    private String merchantId;
    private String terminalId;
    /**
     * idm through cardInformationList make up the PaymentParams secure-element data; idm is also
     * handed to ResultCallback as the chip IDm of the device description.
     */
    private String idm;
    private String sdkContainer;
    private String icCode;
    private String seId;
    private String sepid;
    private String serviceProvider;
    /**
     * seType is declared before platformType, but send reads both by getter, so the field order
     * here has no effect on the PaymentParams order.
     */
    private String seType;
    private String platformType;
    /**
     * Kept by reference: the setter stores the caller's list, so later changes to that list are
     * seen by getCardInformationList and reach PaymentParams.
     */
    private List<String> cardInformationList;
    /**
     * signature is sent to startPayment right after the access token; orderId is its first
     * argument.
     */
    private String signature;
    private String orderId;
    /**
     * startPayment receives sessionKey and deviceId after the terminal id, then the
     * ResultCallback, and cardToken last.
     */
    private String sessionKey;
    private String deviceId;
    private String cardToken;
    private String requestId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String value) {
        this.accessToken = value;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String value) {
        this.merchantId = value;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String value) {
        this.terminalId = value;
    }

    public String getIdm() {
        return idm;
    }

    public void setIdm(String value) {
        this.idm = value;
    }

    public String getSdkContainer() {
        return sdkContainer;
    }

    public void setSdkContainer(String value) {
        this.sdkContainer = value;
    }

    public String getIcCode() {
        return icCode;
    }

    public void setIcCode(String value) {
        this.icCode = value;
    }

    public String getSeId() {
        return seId;
    }

    public void setSeId(String value) {
        this.seId = value;
    }

    public String getSepid() {
        return sepid;
    }

    public void setSepid(String value) {
        this.sepid = value;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String value) {
        this.serviceProvider = value;
    }

    public String getSeType() {
        return seType;
    }

    public void setSeType(String value) {
        this.seType = value;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String value) {
        this.platformType = value;
    }

    public List<String> getCardInformationList() {
        return cardInformationList;
    }

    public void setCardInformationList(List<String> value) {
        this.cardInformationList = value;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String value) {
        this.signature = value;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String value) {
        this.orderId = value;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String value) {
        this.sessionKey = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String value) {
        this.cardToken = value;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String value) {
        this.requestId = value;
    }
}
