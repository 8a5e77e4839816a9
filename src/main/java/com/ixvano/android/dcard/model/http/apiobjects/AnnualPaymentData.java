package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Annual payment total of a period, with the stage it reaches.
 */
public class AnnualPaymentData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mAmount;
    private String mStartDate;
    private String mEndDate;

    /**
     * Missing keys become "" through optString, so the status later reads ERROR instead of failing
     * on a null amount.
     */
    public static AnnualPaymentData fromJson(JSONObject json) {
        AnnualPaymentData data = new AnnualPaymentData();
        data.mAmount = json.optString("amount");
        data.mStartDate = json.optString("startDate");
        data.mEndDate = json.optString("endDate");
        return data;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    /** Same bands as the annual information: below 1,000,000, below 2,000,000 and above. */
    public DCPaymentAnnualInformation.AnnualPaymentStatus getAnnualPaymentStatus(boolean isJanuary) {
        return DCPaymentAnnualInformation.statusOf(mAmount, isJanuary);
    }
}
