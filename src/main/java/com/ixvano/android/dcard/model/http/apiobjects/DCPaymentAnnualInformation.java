/*
 * Parses the annual payment answer. The header is read first, and without it the result is a JSON
 * error. The body then gives either a vpassError block, which sets the error type, or a content
 * block. Content yields the amount and period as AnnualPaymentData plus the premium stage wording.
 * The stage itself is computed on demand by statusOf through AnnualPaymentData.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * Annual payment answer of the member site: amount, period and the premium stage wording.
 */
public class DCPaymentAnnualInformation extends DCVpassResultInformation {
    private static final long serialVersionUID = 1L;

    /** Stage of the yearly total shown by AnnualPaymentProgressView; the PRIME_/REGULAR_ bands are ApiObjectO's. */
    public enum AnnualPaymentStatus {
        ERROR, UNPARSABLE,
        TARGET_1M, TARGET_1M_RENEWAL, TARGET_2M, ACHIEVED_1M, ACHIEVED_2M, NOT_ACHIEVED_1M, NOT_ACHIEVED_2M, NOT_APPLICABLE,
        PRIME_NEGATIVE, PRIME_UNDER_1M, PRIME_UNDER_2M, PRIME_2M_OR_MORE,
        REGULAR_NEGATIVE, REGULAR_UNDER_1M, REGULAR_UNDER_2M, REGULAR_2M_OR_MORE
    }

    /**
     * Starts as an empty data object, so the getters work even after a failed parse; its null
     * amount makes statusOf return ERROR.
     */
    private AnnualPaymentData mData = new AnnualPaymentData();
    private int mPremiumStageWordAmount;
    private String mPremiumStageWordLabel;

    /** Below 1,000,000 the target is 1M, below 2,000,000 it is 2M; in January the past year's total is final. */
    static AnnualPaymentStatus statusOf(String amount, boolean isJanuary) {
        // A null or empty amount is an ERROR, not a zero amount.
        if (amount == null || amount.length() == 0) {
            return AnnualPaymentStatus.ERROR;
        }
        try {
            // Only plain digits parse: "1,000,000" throws NumberFormatException and so gives
            // ERROR.
            long value = Long.parseLong(amount);
            if (value < 0) {
                return AnnualPaymentStatus.NOT_APPLICABLE;
            }
            // Example: "999999" gives TARGET_1M, or NOT_ACHIEVED_1M in January. "1500000" gives
            // TARGET_2M, or NOT_ACHIEVED_2M in January.
            if (value < 1000000) {
                return isJanuary ? AnnualPaymentStatus.NOT_ACHIEVED_1M : AnnualPaymentStatus.TARGET_1M;
            }
            if (value < 2000000) {
                return isJanuary ? AnnualPaymentStatus.NOT_ACHIEVED_2M : AnnualPaymentStatus.TARGET_2M;
            }
            // From 2000000 upward the result is ACHIEVED_2M whatever the month.
            return AnnualPaymentStatus.ACHIEVED_2M;
        } catch (NumberFormatException e) {
            return AnnualPaymentStatus.ERROR;
        }
    }

    public static DCPaymentAnnualInformation parseResponseFromJsonObject(JSONObject json) {
        DCPaymentAnnualInformation info = new DCPaymentAnnualInformation();
        // Without a header block nothing in the body is read.
        if (!parseHeader(json.optJSONObject("header"), info)) {
            info.setJsonError(true);
            return info;
        }
        JSONObject body = json.optJSONObject("body");
        JSONObject vpassError = body == null ? null : body.optJSONObject("vpassError");
        JSONObject content = body == null ? null : body.optJSONObject("content");
        // A vpassError block takes precedence, so content sent alongside it is ignored.
        if (vpassError != null) {
            parseVpassError(vpassError, info);
        } else if (content != null) {
            info.mData = AnnualPaymentData.fromJson(content);
            // optInt gives 0 when the key is missing.
            info.mPremiumStageWordAmount = content.optInt("premiumStageWordAmount");
            info.mPremiumStageWordLabel = content.optString("premiumStageWordLabel");
        } else {
            // A missing body, or a body with neither block, is treated as a JSON error, so
            // hasError reports true.
            info.setJsonError(true);
        }
        return info;
    }

    public String getAmount() {
        return mData.getAmount();
    }

    public String getStartDate() {
        return mData.getStartDate();
    }

    public String getEndDate() {
        return mData.getEndDate();
    }

    public AnnualPaymentStatus getAnnualPaymentStatus(boolean isJanuary) {
        return mData.getAnnualPaymentStatus(isJanuary);
    }

    public int getPremiumStageWordAmount() {
        return mPremiumStageWordAmount;
    }

    public String getPremiumStageWordLabel() {
        return mPremiumStageWordLabel;
    }
}
