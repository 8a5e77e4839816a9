package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @brief dカードID クーポン残高・ご利用実績API レスポンス
 */
public class DCIDCouponInformation extends DCVpassResultInformation {

    private static final String CLASS_NAME = "DCIDCouponInformation";

    private static final long serialVersionUID = 8033852952690483677L;

    /** dカードID クーポン残高照会 JSON Key 分類：body */
    private static final String ID_COUPON_DISPLAY_SERVICE_BEAN_KEY = "IdCouponShokaiDisplayServiceBean";
    /** dカードID クーポン残高照会 JSON Key 分類：クーポン残高 */
    private static final String ID_COUPON_AMOUNT_KEY = "amountOfCoupon";
    /** dカードID クーポン残高照会 JSON Key 分類：有効期限（年） */
    private static final String ID_COUPON_LOST_YEAR_KEY = "couponLostYear";
    /** dカードID クーポン残高照会 JSON Key 分類：有効期限（日） */
    private static final String ID_COUPON_LOST_DAY_KEY = "couponLostDay";
    /** dカードID クーポン残高照会 JSON Key 分類：有効期限（月） */
    private static final String ID_COUPON_LOST_MONTH_KEY = "couponLostMon";

    /** クーポン数正規表現 */
    private static final Pattern REGEX_AMOUNT_NUMBER = Pattern.compile("");
    /** クーポン数 最大桁数 */
    private static final int MAX_VALID_AMOUNT_DIGITS = 7;

    // クーポン残高
    private String mAmountOfCoupon = null;
    // 有効期限（年）
    private String mCouponLostYear = null;
    // 有効期限（月）
    private String mCouponLostMonth = null;
    // 有効期限（日）
    private String mCouponLostDay = null;

    /**
     * dカードID クーポン残高チェックAPI エラーレスポンス parse body
     * イドクーポン残高照会 レスポンス Bodyを解析する
     * @param body JSON body
     * @param info dカードID クーポン残高照会 API レスポンス
     */
    private static boolean parseBody(JSONObject body, DCIDCouponInformation info) {
        // 所得に失敗した場合
        if (body == null) {
            return false;
        }

        // body -> content
        JSONObject content = body.optJSONObject("content");

        if (content != null) {
            // body -> content -> IdCouponShokaiDisplayServiceBean
            JSONObject idCouponShokai = content.optJSONObject(ID_COUPON_DISPLAY_SERVICE_BEAN_KEY);
            // idCouponShokai 解析に失敗した場合
            if (idCouponShokai == null) {
                return false;
            }
            if (!parseIdCouponData(idCouponShokai, info)) {
                return false;
            }
        }

        JSONObject vpassError = body.optJSONObject("vpassError");
        if (vpassError != null) {
            DCVpassResultInformation.parseVpassError(vpassError, info);
        } else {
            // vpassError もなく、 contentもない場合解析に失敗した場合
            if (content == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * dカードID クーポン残高照会 JSON からデータを取り出して、メンバ変数にセットする.
     * @param idCouponCheckBean 合計請求額その他
     * @param info dカードID クーポン残高照会 API レスポンス
     * @return true ： 解析に成功、false ： 解析に失敗
     */
    private static boolean parseIdCouponData(JSONObject idCouponCheckBean,
                                             DCIDCouponInformation info) {
        String buff = idCouponCheckBean.optString(ID_COUPON_AMOUNT_KEY);
        // クーポン数が数字でない又は 7桁を超えるときは異常。
        if (!REGEX_AMOUNT_NUMBER.matcher(buff).matches()
                || buff.length() > MAX_VALID_AMOUNT_DIGITS) {
            return false;
        }
        info.setAmountOfCoupon(buff);

        // 有効期限（年）
        String year = idCouponCheckBean.optString(ID_COUPON_LOST_YEAR_KEY);
        // 有効期限（月）
        String month = idCouponCheckBean.optString(ID_COUPON_LOST_MONTH_KEY);
        // 有効期限（日）
        String day = idCouponCheckBean.optString(ID_COUPON_LOST_DAY_KEY);
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) ||
                TextUtils.isEmpty(day)) {
            return false;
        }

        info.setCouponLostYear(year);
        info.setCouponLostMonth(month);
        info.setCouponLostDay(day);

        return true;
    }

    /**
     * dカードID クーポン残高照会API 解析を解析して、API レスポンスを作成する
     * @param json クーポン残高照会API レスポンス JSONObject
     * @return クーポン残高照会API レスポンス動作オブジェクト
     */
    public static DCIDCouponInformation parseResponseFromJsonObject(JSONObject json) {

        DCIDCouponInformation info = new DCIDCouponInformation();
        JSONObject header = json.optJSONObject("header");
        if (!parseHeader(header, info)) {
            info.setJsonError(true);
            return info;
        }
        JSONObject body = json.optJSONObject("body");
        if (!parseBody(body, info)) {
            info.setJsonError(true);
        }

        return info;
    }

    /**
     * Getter method for mAmountOfCoupon
     * @return クーポン残高
     */
    public String getAmountOfCoupon() {
        return mAmountOfCoupon;
    }

    /**
     * Setter method for mAmountOfCoupon
     * @param amountOfCoupon クーポン残高
     */
    private void setAmountOfCoupon(String amountOfCoupon) {
        mAmountOfCoupon = amountOfCoupon;
    }

    /**
     * Setter method for mCouponLostDay
     * @param couponLostDay 有効期限（日）
     */
    private void setCouponLostDay(String couponLostDay) {
        mCouponLostDay = couponLostDay;
    }

    /**
     * Setter method for mCouponLostMonth
     * @param couponLostMonth 有効期限（月）
     */
    private void setCouponLostMonth(String couponLostMonth) {
        mCouponLostMonth = couponLostMonth;
    }

    /**
     * Setter method for mCouponLostYear
     * @param couponLusYear 有効期限（年）
     */
    private void setCouponLostYear(String couponLusYear) {
        mCouponLostYear = couponLusYear;
    }

    /**
     * Getterer method for mCouponLostDay
     * @return 有効期限（日）
     */
    public String getCouponLostDay() {
        return mCouponLostDay;
    }

    /**
     * Getterer method for mCouponLostMonth
     * @return 有効期限（月）
     */
    public String getCouponLostMonth() {
        return mCouponLostMonth;
    }

    /**
     * Getterer method for mCouponLostYear
     * @return 有効期限（年）
     */
    public String getCouponLostYear() {
        return mCouponLostYear;
    }
}
