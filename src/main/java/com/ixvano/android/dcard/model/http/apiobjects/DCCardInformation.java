/*
 * Holds card details, filled in toObject. gidHoldFlg is read from the JSON itself, while the card
 * fields are copied from the inherited aladinInfo once the superclass parse has run.
 * creditYukokigen and creditName are never filled by toObject and change only through their
 * setters. The predicates classify creditType: isValidCreditType accepts a fixed set of codes, and
 * isCheckTransitionToNewCard combines a code check with the current StateManager state.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import com.ixvano.android.dcard.model.statemanager.StateManager;

import org.json.JSONObject;

public class DCCardInformation extends DCServerBaseObject {

    public static final String MEMBERSHIP_TYPE_MAIN = "00000";
    public static final String MEMBERSHIP_TYPE_FAMILY_ONE = "";
    public static final String MEMBERSHIP_TYPE_FAMILY_TWO = "";
    public static final String MEMBERSHIP_TYPE_FAMILY_THREE = "";
    public static final String MEMBERSHIP_TYPE_FAMILY_FOUR = "";
    public static final String MEMBER_TYPE_SILVER = "";
    public static final String MEMBER_TYPE_GOLD = "";
    public static final String MEMBER_TYPE_NEW_CARD_GOLD = "";
    public static final String MEMBER_TYPE_NEW_CARD_REGULAR = "";
    public static final String MEMBER_TYPE_NEW_CARD_PLATINUM = "";
    public static final String CARD_TYPE_MASTER = "";
    public static final String CARD_TYPE_VISA = "";
    public static final String CARD_NULL = "0";
    public static final String GID_HOLD_FLG_ENABLE = "1";
    /**
     * DCAladinInfo parsing accepts only these three values for oputoOutKubun and replaces anything
     * else, including a missing key, with OPUTO_OUT_KUBUN_ETC. A value copied in toObject from
     * that parser is therefore one of them.
     */
    public static final String OPUTO_OUT_KUBUN_ETC = "0";
    public static final String OPUTO_OUT_KUBUN_OPT_IN = "1";
    public static final String OPUTO_OUT_KUBUN_OPT_OUT = "2";

    private static final String CLASS_NAME = "DCCardInformation";
    private static final long serialVersionUID = -5055483178040212159L;
    
    private static final String GID_HOLD_FLG_KEY = "";

    private String creditNumber;
    private String creditBrand;
    private String creditYukokigen;
    private String creditName;
    private String creditType;
    private String dPointCardUmu;
    private String memberType;

    private String gidHoldFlg;

    private String meigikbn;
    private String mDesignCode;

    // 旧カードオプトアウト区分
    private String mOputoOutKubun;

    @Override
    protected JSONObject toJson() {
        return null;
    }

    @Override
    public void toObject(JSONObject json) {
        // The superclass parse runs before anything else here. The card fields below are taken
        // from aladinInfo rather than from json.
        super.toObject(json);

        // optString returns a non-null default for a missing key, so gidHoldFlg is non-null after
        // toObject even when the key is absent.
        gidHoldFlg = json.optString(GID_HOLD_FLG_KEY);

        // With no aladinInfo, the card fields keep their current values, which are null on a new
        // object, so their getters may return null.
        if (aladinInfo != null) {
            this.creditNumber = aladinInfo.getCreditNumber();
            this.creditBrand = aladinInfo.getCreditBrand();
            this.creditType = aladinInfo.getCreditType();
            this.dPointCardUmu = aladinInfo.getdPointCardUmu();
            this.memberType = aladinInfo.getMemberType();
            this.meigikbn = aladinInfo.getMeigikbn();
            this.mDesignCode = aladinInfo.getDesignCode();
            this.mOputoOutKubun = aladinInfo.getOputoOutKubun();
        }
    }

    public String getCreditBrand() {
        return creditBrand;
    }

    public void setCreditBrand(String creditBrand) {
        this.creditBrand = creditBrand;
    }

    public String getCreditNumber() {
        return creditNumber;
    }

    public String getCreditYukokigen() {
        return creditYukokigen;
    }

    public void setCreditYukokigen(String creditYukokigen) {
        this.creditYukokigen = creditYukokigen;
    }

    public String getCreditName() {
        return creditName;
    }

    public void setCreditName(String creditName) {
        this.creditName = creditName;
    }

    public String getCreditType() {
        return creditType;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }

    public String getMeigikbn() {
        return meigikbn;
    }

    public void setMeigikbn(String meigikbn) {
        this.meigikbn = meigikbn;
    }

    public String getDesignCode() {
        return mDesignCode;
    }

    public void setDesignCode(String designCode) {
        mDesignCode = designCode;
    }

    public String getOputoOutKubun() {
        return mOputoOutKubun;
    }

    public void setCreditNumber(String creditNumber) {
        this.creditNumber = creditNumber;
    }

    /**
     * Returns false for a null or empty creditType before the switch, since switching on a null
     * string throws NullPointerException. Otherwise only the five listed codes give true; for
     * example "PK002" gives true and "PK003" gives false.
     */
    public boolean isValidCreditType() {
        boolean valid = false;

        if (TextUtils.isEmpty(creditType)) {
            return valid;
        }

        switch (creditType) {
            case "CK021":
            case "CK022":
            case "CK023":
            case "PK001":
            case "PK002":
                valid = true;
                break;
            default: break;
        }
        return valid;
    }

    /**
     * Each comparison puts the constant first, so a null creditType yields false instead of
     * throwing.
     */
    public boolean isRegularCard() {
        return "".equals(creditType) || "".equals(creditType);
    }

    /**
     * Both conditions must hold: the state must be NEW_CARD, and creditType must equal one of
     * three constants. For any other state, && returns false without looking at creditType.
     */
    public boolean isCheckTransitionToNewCard(StateManager.State currentState) {
        return currentState == StateManager.State.NEW_CARD && ("".equals(creditType) ||
                "".equals(creditType) || "".equals(creditType));
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getGidHoldFlg() {
        return gidHoldFlg;
    }

    @Override
    public String toString() {
        return "DCCardInformation{" +
                "creditNumber='" + creditNumber + '\'' +
                ", creditBrand='" + creditBrand + '\'' +
                ", creditYukokigen='" + creditYukokigen + '\'' +
                ", creditName='" + creditName + '\'' +
                ", creditType='" + creditType + '\'' +
                ", dPointCardUmu='" + dPointCardUmu + '\'' +
                ", memberType='" + memberType +
                "" + meigikbn +
                "', mDesignCode='" + mDesignCode + '\'' +
                ", mOputoOutKubun='" + mOputoOutKubun + '\'' +
                '}';
    }
}
