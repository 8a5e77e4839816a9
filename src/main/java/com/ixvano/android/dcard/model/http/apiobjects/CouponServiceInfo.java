/*
 * Serializable holder of a coupon amount and expiry date kept as strings; no method here assigns
 * them, so they are null unless deserialization restores them.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

/**
 * Stored coupon balance of the cashback service.
 */
public class CouponServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String amountOfCoupon;
    private String expiryDate;

    public String getAmountOfCoupon() {
        return amountOfCoupon;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
