/*
 * Builds an ApiObjectN from a response that carries either member details or a coupon amount and
 * code. Bad coupon data is flagged by setting ResultCode.INVALID instead of throwing.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.regex.Pattern;

import decoder.StringDecoder;
import app.util.AmountFormatter;
import org.json.JSONObject;

public class ApiObjectN extends ApiObject {
    /**
     * Compiled once in the static block below and shared by every instance to check the amount
     * string.
     */
    private static final Pattern AMOUNT_PATTERN;
    private String amountOfCoupon = "";
    private String couponCode = "";

    static {
        int i = StringDecoder.seed();
        AMOUNT_PATTERN = Pattern.compile(StringDecoder.decode(62, (i * 3) % i != 0 ? StringDecoder.decode(45, "") : ""));
    }

    public static ApiObjectN parse(JSONObject json) {
        ApiObjectN apiObjectN = new ApiObjectN();
        JSONObject el = ApiObject.getMemberObject(json);
        // When a member object is present, only member info is set and both coupon fields keep
        // their empty-string defaults.
        if (el != null) {
            MemberDetailInfo memberDetailInfo = new MemberDetailInfo();
            memberDetailInfo.toObject(el);
            apiObjectN.setMemberInfo(memberDetailInfo);
        } else {
            int i = StringDecoder.seed();
            String amount = json.optString(StringDecoder.decode(162, (i * 5) % i == 0 ? "" : StringDecoder.decode(14, "")));
            // optString yields an empty string for an absent key, so a missing amount returns at
            // once as INVALID without reading the code.
            if (amount.isEmpty()) {
                apiObjectN.setResultCode(ResultCode.INVALID);
                return apiObjectN;
            }
            // A non-matching amount is marked INVALID but still stored, and parsing goes on to the
            // code, so callers see both the value and the flag.
            if (!AMOUNT_PATTERN.matcher(amount).matches()) {
                apiObjectN.setResultCode(ResultCode.INVALID);
            }
            apiObjectN.setAmountOfCoupon(amount);
            if ("".equals(amount)) {
                return apiObjectN;
            }
            int i2 = StringDecoder.seed();
            String code = json.optString(StringDecoder.decode(6, (i2 * 2) % i2 != 0 ? StringDecoder.decode(45, "") : ""));
            int i3 = StringDecoder.seed();
            // The code is checked against a pattern through AmountFormatter.matches. A failure
            // marks INVALID, but the code is still stored.
            if (!AmountFormatter.matches(code, StringDecoder.decode(3, (i3 * 5) % i3 == 0 ? "" : StringDecoder.decode(72, "")))) {
                apiObjectN.setResultCode(ResultCode.INVALID);
            }
            apiObjectN.setCouponCode(code);
        }
        return apiObjectN;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public void setCouponCode(String str) {
        this.couponCode = str;
    }

    public String getAmountOfCoupon() {
        return this.amountOfCoupon;
    }

    public void setAmountOfCoupon(String str) {
        this.amountOfCoupon = str;
    }

    @Override
    protected JSONObject toJson() {
        return null;
    }
}
