/*
 * Parses the usage-total billing response into one DCPaymentInformation.
 * parseResponseFromJsonObject stores the request date, then runs parseHeader and, only if that
 * succeeds, parseBody; either failure sets jsonError, yet the object is returned in every case.
 * The body holds a current-usage bean or a customized next-month prediction bean, with the current
 * one winning when both are present, plus an optional vpassError. Each bean path validates a date
 * and an amount and may set the inherited Vpass error type to UNUSED or OVER_DIGITS, which
 * isNormalData reads afterwards.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.regex.Pattern;

import org.json.JSONObject;

import app.util.AmountFormatter;

/**
 * @brief ご利用実績合計請求額照会API レスポンス.
 */
@SuppressWarnings("WeakerAccess")
public class DCPaymentInformation extends DCVpassResultInformation {

    private static final long serialVersionUID = 4217522867362234540L;

    /** 属性：ユーザーが会員なら */
    public static final int USER_IS_MEMBER = 0;
    /** 属性：ご利用実績合計請求額確定済み */
    public static final int DETERMINED_AMOUNT = 0;

    /** 日付フォーマット */
    private static final String DATE_FORMAT = "";

    /** ご利用実績合計請求額照会 JSON Key 分類：body */
    private static final String TOP_DISPLAY_SERVICE_BEAN_KEY = "WebMeisaiTopDisplayServiceBean";
    /** ご利用実績合計請求額照会 JSON Key 分類：合計請求額その他（カスタマイズ項目） */
    private static final String CUSTOM_DISPLAY_SERVICE_BEAN_KEY = "CustomizedMeisaiAnsDisplayServiceBean";
    /** ご利用実績合計請求額照会 JSON Key 分類：合計請求額その他 */
    private static final String TOP_K3VO_KEY = "";

    /** ご利用実績合計請求額照会 JSON Key 現在のご利用額：請求年月 */
    private static final String PAYMENT_CURRENT_DATE_KEY = "shiharaiDate";
    /** ご利用実績合計請求額照会 JSON Key 現在のご利用額：現在のご利用額累計  */
    private static final String PAYMENT_CURRENT_TOTAL_KEY = "payTotal";
    /** ご利用実績合計請求額照会 JSON Key 翌月請求額予測（カスタマイズ項目）：発表日  */
    private static final String PAYMENT_PREDICT_DATE_KEY = "";
    /** ご利用実績合計請求額照会 JSON Key 翌月請求額予測（カスタマイズ項目）：合計請求額  */
    private static final String PAYMENT_PREDICT_TOTAL_KEY = "shiharaiKin1";
    /** ご利用実績合計請求額照会 JSON Key 翌月請求額予測（カスタマイズ項目）：合計請求額確定区分  */
    private static final String PAYMENT_PREDICT_DETERMINE_RANGE_TIME_KEY = "";
    /** ご利用実績合計請求額照会 JSON Key 会員区分  */
    private static final String PAYMENT_PREDICT_MEMBER_DIVISION_KEY = "";

    /** 金額数正規表現 */
    private static final Pattern REGEX_PAYMENT_NUMBER = Pattern.compile("");
    /** 金額数 最大桁数 */
    public static final int MAX_VALID_PAYMENT_NUMBER = 7;

    // ユーザーが会員ですか否か
    private int mUserKbn;
    // リクエスト日時
    private String mRequestDate = null;
    // カード毎の料金の確定か否か
    private int mDeterminedAmountMode;
    // WEB詳細に使用するＡＰＩか否か
    private boolean mIsWebDetail;

    //　請求年月
    private String mPaymentCurrentDate = null;
    // 現在のご利用額
    private String mPaymentCurrentTotal = null;
    // 発表日
    private String mPaymentPredictDate = null;
    // 合計請求額その他
    private String mPaymentPredictTotal = null;

    /**
     * ご利用実績合計請求額API エラーレスポンス parse body
     *
     * @param body JSON body
     * @param info ご利用実績合計請求額API レスポンス
     */
    private static boolean parseBody(JSONObject body, DCPaymentInformation info) {
        // 所得に失敗した場合
        if (body == null) {
            // A missing body counts as a parse failure, which leads the caller to set jsonError.
            return false;
        }

        // body -> content
        JSONObject content = body.optJSONObject("content");

        if (content != null) {
            // body -> content -> WebMeisaiTopDisplayServiceBean
            JSONObject topBean = content.optJSONObject(TOP_DISPLAY_SERVICE_BEAN_KEY);
            // body -> content -> CustomizedMeisaiAnsDisplayServiceBean
            JSONObject customBean = content.optJSONObject(CUSTOM_DISPLAY_SERVICE_BEAN_KEY);

            // Content with neither bean fails. Content with only one bean is enough, since the
            // branch below picks whichever exists.
            if (topBean == null && customBean == null) {
                return false;
            }

            // topBean現在のご利用額（クスタマイズ項目なし）
            if (topBean != null) {
                // isWebDetail records which bean was parsed: true for the current-usage bean here,
                // and false for the custom bean in the else branch.
                info.setIsWebDetail(true);
                // parsePaymentCurrent never sets mUserKbn. On a fresh object the member check that
                // follows therefore sees 0, which equals USER_IS_MEMBER, and leaves the error type
                // alone.
                if (!parsePaymentCurrent(topBean, info)) {
                    return false;
                }

                // 現在のご利用額の場合、使用不可に対する判断
                if (info.getUserKbn() != USER_IS_MEMBER) {
                    // 使用不可の処理
                    info.setVpassErrorType(VpassErrorType.PAYMENT_ERRORTYPE_UNUSED);
                }
            } else {
                // 翌月請求額予測（カスタマイズ項目）
                info.setIsWebDetail(false);
                // parsePaymentPredict fills the member division and the determination mode that
                // the check below reads. USER_IS_MEMBER and DETERMINED_AMOUNT are both 0, so
                // division "0" with mode "0" marks UNUSED, division "1" marks UNUSED whatever the
                // mode, and division "0" with mode "1" or "2" leaves the type unchanged.
                if (!parsePaymentPredict(customBean, info)) {
                    return false;
                }

                // カード毎の料金は会員状態ではない又は確定済みの場合に対する判断
                if (info.getUserKbn() != USER_IS_MEMBER || info.getDeterminedAmountMode() == DETERMINED_AMOUNT) {
                    // カード毎の料金情報を照会する場合、使用不可の処理
                    info.setVpassErrorType(VpassErrorType.PAYMENT_ERRORTYPE_UNUSED);
                }
            }
        }

        // vpassError is parsed after content, so whatever parseVpassError records comes after any
        // UNUSED or OVER_DIGITS mark set above.
        JSONObject vpassError = body.optJSONObject("vpassError");
        if (vpassError != null) {
            DCVpassResultInformation.parseVpassError(vpassError, info);
        } else {
            // vpassError もなく、 contentもない場合解析に失敗した場合
            if (content == null) {
                // The body is accepted with content alone, vpassError alone, or both. Parsing
                // fails only when both are absent.
                return false;
            }
        }

        return true;
    }

    /**
     * ボディー部：ユーザーが会員ではない またはカード毎の料金情報照会を使用しない場合JSON からデータを取り出して、メンバ変数にセットする.
     * @param customBean カード毎の情報
     * @param info ご利用実績合計請求額API レスポンス
     * @return true ： 解析に成功、false ： 解析に失敗
     */
    private static boolean parsePaymentCurrent(JSONObject customBean, DCPaymentInformation info) {
        // Without this sub-object the current-usage bean cannot be read, and parsing fails.
        JSONObject paymentBean = customBean.optJSONObject("");
        if (paymentBean == null) {
            return false;
        }

        String buff = paymentBean.optString(PAYMENT_CURRENT_DATE_KEY);
        // 日付は フォーマットに合っているかどうかを判断する
        if (AmountFormatter.format(buff, DATE_FORMAT) == null) {
            return false;
        }
        info.setPaymentCurrentDate(buff);

        // 現在のご利用額累計
        buff = paymentBean.optString(PAYMENT_CURRENT_TOTAL_KEY);
        // 当月の請求額が有りません場合=空になる
        if (buff.equalsIgnoreCase("null")) {
            buff = "";
        }
        if (!REGEX_PAYMENT_NUMBER.matcher(buff).matches()) {
            return false;
        }
        // The total is stored before the length check, so an over-long value is kept and only
        // flagged. For example "12345678" has length 8 > 7, so it gets VPASS_ERRORTYPE_OVER_DIGITS
        // while parsing still returns true.
        info.setPaymentCurrent(buff);

        // 入力限制:7桁以内
        if (buff.length() > MAX_VALID_PAYMENT_NUMBER) {
            info.setVpassErrorType(VpassErrorType.VPASS_ERRORTYPE_OVER_DIGITS);
        }

        return true;
    }

    /**
     * ボディー部：カード毎の料金情報照会を使用する場合JSON からデータを取り出して、メンバ変数にセットする.
     * @param customBean カード毎の情報
     * @param info ご利用実績合計請求額API レスポンス
     * @return true ： 解析に成功、false ： 解析に失敗
     */
    private static boolean parsePaymentPredict(JSONObject customBean, DCPaymentInformation info) {
        String buff = customBean.optString(PAYMENT_PREDICT_DATE_KEY);
        // 日付は フォーマットに合っているかどうかを判断する
        if (AmountFormatter.format(buff, DATE_FORMAT) == null) {
            return false;
        }
        info.setPaymentPredictDate(buff);

        // 合計請求額
        buff = customBean.optString(PAYMENT_PREDICT_TOTAL_KEY);
        // 当月の請求額が有りません場合=空になる
        if (buff.equalsIgnoreCase("null")) {
            buff = "";
        }
        if (!REGEX_PAYMENT_NUMBER.matcher(buff).matches()) {
            return false;
        }
        // As in parsePaymentCurrent, an over-long total is stored and flagged OVER_DIGITS rather
        // than rejected.
        info.setPaymentPredictTotal(buff);
        // 入力限制:7桁以内
        if (buff.length() > MAX_VALID_PAYMENT_NUMBER) {
            info.setVpassErrorType(VpassErrorType.VPASS_ERRORTYPE_OVER_DIGITS);
        }

        // 合計請求額確定度合 0/1/2
        buff = customBean.optString(PAYMENT_PREDICT_DETERMINE_RANGE_TIME_KEY);
        // Only 0, 1 or 2 get past this check, so the parseInt below cannot throw for accepted
        // input and the empty catch is not reached.
        if (!("0".equals(buff) || "1".equals(buff) || "2".equals(buff))) {
            return false;
        }
        try {
            info.setDeterminedAmountMode(Integer.parseInt(buff));
        } catch (NumberFormatException e) {
            // この場合不正値として処理 0
        }

        // 会員区分 0/1
        buff = customBean.optString(PAYMENT_PREDICT_MEMBER_DIVISION_KEY);
        // Only 0 or 1 pass, which keeps the unguarded parseInt below from throwing. A missing key
        // fails here.
        if (!("0".equals(buff) || "1".equals(buff))) {
            return false;
        }
        info.setUserKbn(Integer.parseInt(buff));

        return true;

    }

    /**
     * ご利用実績合計請求額照会API 解析を解析して、API レスポンスを作成する
     * @param json 合計請求額照会API レスポンス JSONObject
     * @param createDate リクエスト日時
     * @return ご利用実績合計請求額照会API レスポンス動作オブジェクト
     */
    public static DCPaymentInformation parseResponseFromJsonObject(
            JSONObject json, String createDate) {

        DCPaymentInformation info = new DCPaymentInformation();
        // The request date is set before any parsing, so it is present even on objects flagged
        // with jsonError.
        info.setRequestDate(createDate);
        JSONObject header = json.optJSONObject("header");
        if (!parseHeader(header, info)) {
            info.setJsonError(true);
            // A header failure returns at once, leaving every body field at its default.
            return info;
        }

        JSONObject body = json.optJSONObject("body");
        // A body failure keeps whatever fields were set before the failing step.
        if (!parseBody(body, info)) {
            info.setJsonError(true);
        }

        return info;
    }

    public int getUserKbn() {
        return mUserKbn;
    }

    private void setUserKbn(int userKbn) {
        mUserKbn = userKbn;
    }

    private void setRequestDate(String requestDate) {
        mRequestDate = requestDate;
    }

    public String getRequestDate() {
        return mRequestDate;
    }

    private void setDeterminedAmountMode(int determinedAmountMode) {
        mDeterminedAmountMode = determinedAmountMode;
    }

    public int getDeterminedAmountMode() {
        return mDeterminedAmountMode;
    }

    private void setIsWebDetail(boolean isWebDetail) {
        mIsWebDetail = isWebDetail;
    }

    public boolean isWebDetail() {
        return mIsWebDetail;
    }

    private void setPaymentCurrentDate(String paymentCurrentDate) {
        mPaymentCurrentDate = paymentCurrentDate;
    }

    public String getPaymentCurrentDate() {
        return mPaymentCurrentDate;
    }

    private void setPaymentCurrent(String paymentCurrent) {
        mPaymentCurrentTotal = paymentCurrent;
    }

    public String getPaymentCurrentTotal() {
        return mPaymentCurrentTotal;
    }

    private void setPaymentPredictDate(String paymentCustomDate) {
        mPaymentPredictDate = paymentCustomDate;
    }

    public String getPaymentPredictDate() {
        return mPaymentPredictDate;
    }

    private void setPaymentPredictTotal(String paymentCustomTotal) {
        mPaymentPredictTotal = paymentCustomTotal;
    }

    public String getPaymentPredictTotal() {
        return mPaymentPredictTotal;
    }

    /**
     * 翌月請求額予測遷移のレスポンス判断
     * @return
     */
    public boolean isNormalData() {
        // UNUSED counts as normal data along with no error. OVER_DIGITS or any other type makes
        // this false.
        return getVpassErrorType() == VpassErrorType.VPASS_ERRORTYPE_NONE ||
        getVpassErrorType() == VpassErrorType.PAYMENT_ERRORTYPE_UNUSED;
    }
}
