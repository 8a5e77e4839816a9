/*
 * Reads a bank account (bank code, branch code and account number) from a response, or member
 * details when a member object is present. The result is marked INVALID when the nested account
 * object is missing or any field fails its format check. It also maps the numeric value of
 * accountNumber to an annual payment status band, and compares instances by the three account
 * fields.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.util.Objects;

import cipher.TextDecoder;
import decoder.StringDecoder;
import app.util.AmountFormatter;
import org.json.JSONObject;

public class ApiObjectO extends ApiObject {
    private String bankCode = "";
    private String branchCode = "";
    private String accountNumber = "";

    /**
     * Checks bank code, then branch code, then account number, stopping at the first failure. Only
     * when all three pass does it return without touching the result code, so success leaves the
     * code as it was. The local bankCode variable is reused to hold the branch code for the second
     * check.
     */
    private static void validate(ApiObjectO apiObjectO) {
        String bankCode = apiObjectO.getBankCode();
        int i = TextDecoder.seed();
        if (AmountFormatter.matches(bankCode, TextDecoder.decode((i * 5) % i != 0 ? TextDecoder.decode("", 91) : "", 49))) {
            bankCode = apiObjectO.getBranchCode();
            i = TextDecoder.seed();
            if (AmountFormatter.matches(bankCode, TextDecoder.decode((i * 5) % i == 0 ? "" : StringDecoder.decode(4, ""), 495))) {
                // The account number is tested against ApiObject.CODE_PATTERN rather than through
                // AmountFormatter.matches like the other two fields.
                if (ApiObject.CODE_PATTERN.matcher(apiObjectO.getAccountNumber()).matches()) {
                    return;
                }
            }
        }
        apiObjectO.setResultCode(ResultCode.INVALID);
    }

    public static ApiObjectO parse(JSONObject json) {
        ApiObjectO apiObjectO = new ApiObjectO();
        JSONObject el = ApiObject.getMemberObject(json);
        if (el != null) {
            MemberDetailInfo memberDetailInfo = new MemberDetailInfo();
            memberDetailInfo.toObject(el);
            apiObjectO.setMemberInfo(memberDetailInfo);
        } else {
            int i = TextDecoder.seed();
            // The account fields sit in a nested object. Without it nothing is read and the result
            // is INVALID.
            JSONObject account = json.optJSONObject(TextDecoder.decode((i * 3) % i != 0 ? TextDecoder.decode("", 126) : "", 5));
            if (account != null) {
                i = TextDecoder.seed();
                // optString gives an empty string for an absent key, so a missing field reaches
                // validate as empty and is judged by the patterns there.
                apiObjectO.setBankCode(account.optString(TextDecoder.decode((i * 4) % i != 0 ? StringDecoder.decode(25, "(((((") : "", -19)));
                i = TextDecoder.seed();
                apiObjectO.setBranchCode(account.optString(TextDecoder.decode((i * 5) % i != 0 ? TextDecoder.decode("", 124) : "", 65)));
                i = TextDecoder.seed();
                apiObjectO.setAccountNumber(account.optString(TextDecoder.decode((i * 4) % i == 0 ? "" : TextDecoder.decode("", 35), -99)));
                validate(apiObjectO);
            } else {
                apiObjectO.setResultCode(ResultCode.INVALID);
            }
        }
        return apiObjectO;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getBranchCode() {
        return this.branchCode;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public void setAccountNumber(String str) {
        this.accountNumber = str;
    }

    public void setBranchCode(String str) {
        this.branchCode = str;
    }

    public void setBankCode(String str) {
        this.bankCode = str;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the three account strings; the result code and member info are
        // not compared.
        if (!(obj instanceof ApiObjectO)) {
            return false;
        }
        ApiObjectO apiObjectO = (ApiObjectO) obj;
        return Objects.equals(this.bankCode, apiObjectO.bankCode) && Objects.equals(this.branchCode, apiObjectO.branchCode) && Objects.equals(this.accountNumber, apiObjectO.accountNumber);
    }

    /**
     * Parses accountNumber as a long and picks one of eight bands, four for prime and four for
     * regular, or UNPARSABLE when parsing fails. For example, with isDCardPrime false and
     * accountNumber "1500000", the value is not negative and not below 1,000,000 but is below
     * 2,000,000, giving REGULAR_UNDER_2M.
     */
    public DCPaymentAnnualInformation.AnnualPaymentStatus getAnnualPaymentStatus(boolean isDCardPrime) {
        // A null or empty number is stored back as an empty string, which this method writes to
        // the field. Long.parseLong then throws, so the result is UNPARSABLE.
        if (TextUtils.isEmpty(this.accountNumber)) {
            this.accountNumber = "";
        }
        try {
            long parseLong = Long.parseLong(this.accountNumber);
            boolean negative = parseLong < 0;
            // Negative values get their own status; others fall into bands below 1,000,000, below 2,000,000 and above
            return isDCardPrime ? negative ? DCPaymentAnnualInformation.AnnualPaymentStatus.PRIME_NEGATIVE : parseLong < 1000000 ? DCPaymentAnnualInformation.AnnualPaymentStatus.PRIME_UNDER_1M : parseLong < 2000000 ? DCPaymentAnnualInformation.AnnualPaymentStatus.PRIME_UNDER_2M : DCPaymentAnnualInformation.AnnualPaymentStatus.PRIME_2M_OR_MORE : negative ? DCPaymentAnnualInformation.AnnualPaymentStatus.REGULAR_NEGATIVE : parseLong < 1000000 ? DCPaymentAnnualInformation.AnnualPaymentStatus.REGULAR_UNDER_1M : parseLong < 2000000 ? DCPaymentAnnualInformation.AnnualPaymentStatus.REGULAR_UNDER_2M : DCPaymentAnnualInformation.AnnualPaymentStatus.REGULAR_2M_OR_MORE;
        } catch (NumberFormatException e) {
            // Reached for non-numeric text such as "12a" and for values outside the long range.
            return DCPaymentAnnualInformation.AnnualPaymentStatus.UNPARSABLE;
        }
    }

    @Override
    protected JSONObject toJson() {
        return null;
    }
}
