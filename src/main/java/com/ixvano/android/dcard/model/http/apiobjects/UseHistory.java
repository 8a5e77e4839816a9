/*
 * Serializable holder of one card-use row as six string fields read through getters; the class
 * sets none of them itself, so each getter returns whatever was filled in elsewhere, or null.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

/**
 * One card use of the usage details: date, shop name, amount, tax and settlement state.
 */
public class UseHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No value is parsed into a number or a date here; amounts, rates and dates stay plain text.
     */
    private String useDate;
    private String useName;
    private String useGaku;
    private String taxPrice;
    private String taxRate;
    private String kakutei;

    public String getUseDate() {
        return useDate;
    }

    public String getUseName() {
        return useName;
    }

    public String getUseGaku() {
        return useGaku;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getKakutei() {
        return kakutei;
    }
}
