package com.ixvano.android.dcard.model.http.apiobjects;

import com.ixvano.android.dcard.model.http.apismanager.DCAPLSession;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @brief 　アラジンチェック 遷移時の認証チェック用のオブジェクト
 */
public class DCAladinInfo implements Serializable {
    private static final String CLASS_NAME = "DCAladinInfo";
    private static final long serialVersionUID = -1583352433866129228L;
    //セッション情報
    private static final String SESSION_KEY = "Session";
    private DCAPLSession mAplSession;

    //rtn値
    public static final String RTN_KEY = "";
    private String mRtn;

    //クレジット情報
    private static final String CREDIT_NUMBER_KEY = "creditnumber";
    private String mCreditNumber;

    private static final String CREDIT_BRAND_KEY = "creditbrand";
    private String mCreditBrand;

    private static final String CREDIT_TYPE_KEY = "credittype";
    private String mCreditType;

    private static final String D_POINT_CARD_UMU_KEY = "pointcardumu";
    private String mDPointCardUmu;

    private static final String MEMBER_TYPE_KEY = "membertype";
    private String mMemberType;

    private static final String MEIGIKBN_KEY = "";
    private String mMeigikbn;

    private static final String DESIGN_CODE_KEY = "designcode";
    private String mDesignCode;

    private static final String OPUTO_OUT_KUBUN_KEY = "oputoOutKubun";
    private String mOputoOutKubun;

    /**
     * Getter method for mAplSession
     *
     * @return エーアイピーエル セッション情報
     */
    public DCAPLSession getAplSession() {
        return mAplSession;
    }

    /**
     * Getter method for mCreditBrand
     *
     * @return ブランド
     */
    public String getCreditBrand() {
        return mCreditBrand;
    }

    /**
     * Getter method for mCreditNumber
     *
     * @return カード番号
     */
    public String getCreditNumber() {
        return mCreditNumber;
    }

    /**
     * Getter method for mCreditType
     *
     * @return クレジットカード種類
     */
    public String getCreditType() {
        return mCreditType;
    }

    /**
     * Getter method for  mDesignCode
     *
     * @return design code of card
     */
    public String getDesignCode() {
        return mDesignCode;
    }

    /**
     * Getter method for mMeigikbn
     *
     * @return 名義区分
     */
    public String getMeigikbn() {
        return mMeigikbn;
    }

    /**
     * Getter method for mMemberType
     *
     * @return 顧客種別
     */
    public String getMemberType() {
        return mMemberType;
    }

    public String getOputoOutKubun() {
        return mOputoOutKubun;
    }

    /**
     * Getter method for mRtn
     *
     * @return RTN
     */
    public String getRtn() {
        return mRtn;
    }

    /**
     * Getter method for mDPointCardUmu
     *
     * @return Dポイントカードの持有
     */
    public String getdPointCardUmu() {
        return mDPointCardUmu;
    }

    /**
     * Creates API response instance
     * <p>
     * Create アラジンチェックのレスポンスを作成する
     * </p>
     *
     * @param json JSON response body
     */
    public void parseResponseFromJsonObject(JSONObject json) {
        JSONObject sessionObj = json.optJSONObject(SESSION_KEY);
        if (sessionObj != null) {
            mAplSession = new DCAPLSession();
            mAplSession.toObject(sessionObj);
        }

        mRtn = json.optString(RTN_KEY);
        mCreditNumber = json.optString(CREDIT_NUMBER_KEY);
        mCreditBrand = json.optString(CREDIT_BRAND_KEY);
        mCreditType = json.optString(CREDIT_TYPE_KEY);
        mDPointCardUmu = json.optString(D_POINT_CARD_UMU_KEY);
        mMemberType = json.optString(MEMBER_TYPE_KEY);
        mMeigikbn = json.optString(MEIGIKBN_KEY);
        mDesignCode = json.optString(DESIGN_CODE_KEY);
        mOputoOutKubun = json.optString(OPUTO_OUT_KUBUN_KEY, DCCardInformation.OPUTO_OUT_KUBUN_ETC);
        switch (mOputoOutKubun) {
            case DCCardInformation.OPUTO_OUT_KUBUN_ETC:
            case DCCardInformation.OPUTO_OUT_KUBUN_OPT_IN:
            case DCCardInformation.OPUTO_OUT_KUBUN_OPT_OUT:
                break;
            default:
                mOputoOutKubun = DCCardInformation.OPUTO_OUT_KUBUN_ETC;
                break;
        }

    }

    /**
     * Setter method for mAplSession
     * @param aplSession
     */
    public void setAplSession(DCAPLSession aplSession) {
        mAplSession = aplSession;
    }

    /**
     * Setter method for mCreditBrand
     * @param creditBrand
     */
    public void setCreditBrand(String creditBrand) {
        mCreditBrand = creditBrand;
    }

    /**
     * Setter method for mCreditNumber
     * @param creditNumber
     */
    public void setCreditNumber(String creditNumber) {
        mCreditNumber = creditNumber;
    }

    /**
     * Setter method for mCreditType
     * @param creditType
     */
    public void setCreditType(String creditType) {
        mCreditType = creditType;
    }

    /**
     * Setter method for mMeigikbn
     * @param meigikbn
     */
    public void setMeigikbn(String meigikbn) {
        mMeigikbn = meigikbn;
    }

    /**
     * Setter method for mMemberType
     * @param memberType
     */
    public void setMemberType(String memberType) {
        mMemberType = memberType;
    }

    /**
     * Setter method for mRtn
     * @param rtn
     */
    public void setRtn(String rtn) {
        mRtn = rtn;
    }

    /**
     * Setter method for mDPointCardUmu
     * @param dPointCardUmu
     */
    public void setdPointCardUmu(String dPointCardUmu) {
        mDPointCardUmu = dPointCardUmu;
    }
}
