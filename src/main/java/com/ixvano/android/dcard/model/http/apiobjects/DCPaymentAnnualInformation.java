package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * Annual payment answer of the member site: amount, period and the premium stage wording.
 */
public class DCPaymentAnnualInformation extends DCVpassResultInformation {
    private static final long serialVersionUID = 1L;

    public enum AnnualPaymentStatus {
        ERROR, UNPARSABLE,
        PRIME_NEGATIVE, PRIME_UNDER_1M, PRIME_UNDER_2M, PRIME_2M_OR_MORE,
        REGULAR_NEGATIVE, REGULAR_UNDER_1M, REGULAR_UNDER_2M, REGULAR_2M_OR_MORE
    }

    private AnnualPaymentData mData = new AnnualPaymentData();
    private int mPremiumStageWordAmount;
    private String mPremiumStageWordLabel;

    static AnnualPaymentStatus statusOf(String amount, boolean isPrime) {
        if (amount == null || amount.length() == 0) {
            return AnnualPaymentStatus.ERROR;
        }
        try {
            long value = Long.parseLong(amount);
            if (value < 0) {
                return isPrime ? AnnualPaymentStatus.PRIME_NEGATIVE : AnnualPaymentStatus.REGULAR_NEGATIVE;
            }
            if (value < 1000000) {
                return isPrime ? AnnualPaymentStatus.PRIME_UNDER_1M : AnnualPaymentStatus.REGULAR_UNDER_1M;
            }
            if (value < 2000000) {
                return isPrime ? AnnualPaymentStatus.PRIME_UNDER_2M : AnnualPaymentStatus.REGULAR_UNDER_2M;
            }
            return isPrime ? AnnualPaymentStatus.PRIME_2M_OR_MORE : AnnualPaymentStatus.REGULAR_2M_OR_MORE;
        } catch (NumberFormatException e) {
            return AnnualPaymentStatus.UNPARSABLE;
        }
    }

    public static DCPaymentAnnualInformation parseResponseFromJsonObject(JSONObject json) {
        DCPaymentAnnualInformation info = new DCPaymentAnnualInformation();
        if (!parseHeader(json.optJSONObject("header"), info)) {
            info.setJsonError(true);
            return info;
        }
        JSONObject body = json.optJSONObject("body");
        JSONObject vpassError = body == null ? null : body.optJSONObject("vpassError");
        JSONObject content = body == null ? null : body.optJSONObject("content");
        if (vpassError != null) {
            parseVpassError(vpassError, info);
        } else if (content != null) {
            info.mData = AnnualPaymentData.fromJson(content);
            info.mPremiumStageWordAmount = content.optInt("premiumStageWordAmount");
            info.mPremiumStageWordLabel = content.optString("premiumStageWordLabel");
        } else {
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

    public AnnualPaymentStatus getAnnualPaymentStatus(boolean isPrime) {
        return mData.getAnnualPaymentStatus(isPrime);
    }

    public int getPremiumStageWordAmount() {
        return mPremiumStageWordAmount;
    }

    public String getPremiumStageWordLabel() {
        return mPremiumStageWordLabel;
    }
}
