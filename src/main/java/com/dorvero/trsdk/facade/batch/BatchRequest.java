/*
 * Mutable holder for a batch submission: store id, device id, retry flag and a list of BatchEntry
 * rows. Setters fill it and BatchFacade.submitBatch reads it. Fields stay null or false until they
 * are set, and the entries list is kept by reference, not copied.
 */
package com.dorvero.trsdk.facade.batch;

import java.util.List;

public class BatchRequest {

    /**
     * BatchFacade reads this as the request mode code, so it must be "0", "1" or "2" or submission
     * throws ProvisioningException.
     */
    private String storeId;

    private String deviceId;

    /**
     * Must be set before submitBatch runs, because submitBatch iterates over it directly.
     */
    private List<BatchEntry> entries;

    /**
     * Passed as the first argument of AuthorizationResponse.of.
     */
    private boolean retry;

    public String getStoreId() {
        return storeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEntries(List<BatchEntry> entries) {
        this.entries = entries;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isRetry() {
        return retry;
    }

    public List<BatchEntry> getEntries() {
        return entries;
    }

    /**
     * One card line of the batch. Its fields are package-private, so code in this package can set
     * them without the setters.
     */
    public static class BatchEntry {

        boolean credit;
        boolean voided;

        String cardNumber;
        String expiry;
        /**
         * Amounts are kept as strings and are passed on without being parsed.
         */
        String amount;
        String currency;
        /**
         * Also serves as this entry's payment mode code, so it must be "0", "1" or "2".
         */
        String reference;

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setExpiry(String expiry) {
            this.expiry = expiry;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getExpiry() {
            return expiry;
        }

        public String getAmount() {
            return amount;
        }

        public void setCredit(boolean credit) {
            this.credit = credit;
        }

        public void setVoided(boolean voided) {
            this.voided = voided;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public boolean isCredit() {
            return credit;
        }

        public boolean isVoided() {
            return voided;
        }

        public String getCurrency() {
            return currency;
        }

        public String getReference() {
            return reference;
        }
    }
}
