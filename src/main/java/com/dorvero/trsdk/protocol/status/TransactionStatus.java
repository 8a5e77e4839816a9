/*
 * Mutable pair of strings, linkage data and card art, each with a plain getter and setter and null
 * until set.
 */
package com.dorvero.trsdk.protocol.status;

/**
 * Linkage data and card art of a card.
 */
public class TransactionStatus {
    private String linkageData;
    private String cardArt;

    public String getLinkageData() {
        return linkageData;
    }

    public void setLinkageData(String value) {
        this.linkageData = value;
    }

    public String getCardArt() {
        return cardArt;
    }

    public void setCardArt(String value) {
        this.cardArt = value;
    }
}
