/*
 * Holds sixteen request values whose getter and setter names differ: each setter writes one field
 * and a differently named getter reads it back, with getters declared in field order from
 * getAmount for idm to getReturnUrl for returnUrl. Callers must pair them by field; no value is
 * checked, so anything unset reads as null.
 */
package com.dorvero.trsdk.facade.auth;

import java.util.List;

/**
 * Secure-element data and request values of a card query.
 */
public class TransactionRecord {
    private String idm;
    private String sdkContainer;
    private String icCode;
    private String seId;
    private String sepid;
    private String platformType;
    private String seType;
    private String serviceProvider;
    private List<String> entries;
    private String transactionId;
    private String storeId;
    private String deviceId;
    private String provisioningId;
    private String otp;
    private String sessionId;
    private String returnUrl;

    /**
     * Returns idm, the value passed to setIdm.
     */
    public String getAmount() {
        return idm;
    }

    public void setIdm(String value) {
        this.idm = value;
    }

    /**
     * getCurrency returns sdkContainer from setSdkContainer.
     */
    public String getCurrency() {
        return sdkContainer;
    }

    public void setSdkContainer(String value) {
        this.sdkContainer = value;
    }

    public String getReference() {
        return icCode;
    }

    public void setIcCode(String value) {
        this.icCode = value;
    }

    /**
     * Returns seId, written by setSeId.
     */
    public String getCardNumber() {
        return seId;
    }

    public void setSeId(String value) {
        this.seId = value;
    }

    public String getExpiry() {
        return sepid;
    }

    public void setSepid(String value) {
        this.sepid = value;
    }

    /**
     * getCvv returns platformType, as set by setPlatformType.
     */
    public String getCvv() {
        return platformType;
    }

    public void setPlatformType(String value) {
        this.platformType = value;
    }

    public String getCardholder() {
        return seType;
    }

    public void setSeType(String value) {
        this.seType = value;
    }

    /**
     * Returns serviceProvider, the value of setServiceProvider.
     */
    public String getSignature() {
        return serviceProvider;
    }

    public void setServiceProvider(String value) {
        this.serviceProvider = value;
    }

    public List<String> getEntries() {
        return entries;
    }

    /**
     * Stores the caller's list itself under entries, so later changes to it show through
     * getEntries.
     */
    public void setCardInformationList(List<String> value) {
        this.entries = value;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Fills transactionId, read by getTransactionId.
     */
    public void setPrimaryValue(String value) {
        this.transactionId = value;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Fills storeId, read by getStoreId.
     */
    public void setSessionToken(String value) {
        this.storeId = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Fills deviceId, read by getDeviceId.
     */
    public void setTransactionRef(String value) {
        this.deviceId = value;
    }

    public String getProvisioningId() {
        return provisioningId;
    }

    /**
     * Fills provisioningId, read by getProvisioningId.
     */
    public void setSecondaryValue(String value) {
        this.provisioningId = value;
    }

    public String getOtp() {
        return otp;
    }

    /**
     * Fills otp, read by getOtp.
     */
    public void setAmountText(String value) {
        this.otp = value;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Fills sessionId, read by getSessionId.
     */
    public void setCurrencyCode(String value) {
        this.sessionId = value;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * Fills returnUrl, read by getReturnUrl.
     */
    public void setCallbackUrl(String value) {
        this.returnUrl = value;
    }
}
