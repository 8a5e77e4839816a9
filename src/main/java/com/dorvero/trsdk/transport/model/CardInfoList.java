/*
 * Jackson-bound model of a card list: a top-level status, switch flag and message, plus a list of
 * Entry objects, each with flag, label, card and ordering fields. Every value, flags and numbers
 * included, is kept as a string, so callers must parse them. Any absent key leaves its field null.
 */
package com.dorvero.trsdk.transport.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Card list of the chip as the issuer SDK returns it.
 */
public class CardInfoList {
    /**
     * The class is static so Jackson can build entries without an outer instance. It has only
     * getters, so its values come from deserialization alone.
     */
    public static class Entry {
        @JsonProperty("switchFlag")
        private String switchFlag;
        @JsonProperty("bitFlag")
        private String bitFlag;
        @JsonProperty("label")
        private String label;
        @JsonProperty("cardType")
        private String cardType;
        @JsonProperty("cardNumber")
        private String cardNumber;
        @JsonProperty("expiry")
        private String expiry;
        @JsonProperty("order")
        private String order;

        public String getSwitchFlag() { return switchFlag; }
        public String getBitFlag() { return bitFlag; }
        public String getLabel() { return label; }
        public String getCardType() { return cardType; }
        public String getCardNumber() { return cardNumber; }
        public String getExpiry() { return expiry; }
        public String getOrder() { return order; }
    }

    @JsonProperty("status")
    private String status;
    @JsonProperty("switchFlag")
    private String switchFlag;
    @JsonProperty("message")
    private String message;
    @JsonProperty("cardInformationList")
    private List<Entry> cardInformationList;

    public String getStatus() { return status; }
    public String getSwitchFlag() { return switchFlag; }
    public String getMessage() { return message; }
    public List<Entry> getCardInformationList() { return cardInformationList; }
}
