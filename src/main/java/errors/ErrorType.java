/*
 * Sorts card-processing errors by origin and detail, gives each detail a retry limit, and holds
 * the texts shown for API error codes. forStatus reads the detail enum of a CardStatus and wraps
 * its limit in a RetryPolicy. ERROR_MAP starts empty here and is keyed by the response code. NONE
 * and REDIRECT have every field null or false, so the two can only be told apart by identity.
 */
package errors;

import android.text.TextUtils;

import app.felica.CardStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * カード処理のエラー分類（FeliCa / サーバ）と再試行回数、API 応答のエラー表示内容。
 * 画面の識別子 ScreenKey は constants.ErrorType と共通。
 */
public abstract class ErrorType extends constants.ErrorType {

    /** エラーの発生元（カード一覧・サーバ応答） */
    public enum Category {
        FELICA,
        SERVER
    }

    /** エラーの発生元（FeliCa 有効化・セッション） */
    public enum Origin {
        FELICA,
        SESSION
    }

    /** エラーの詳細と再試行できる回数 */
    public enum Detail {
        /**
         * The number in each constant is the retry limit that forStatus hands out, and 0 gives a
         * RetryPolicy whose limit is 0.
         */
        CALLBACK(1),
        EXCEPTION(3),
        ERROR_CODE(0),
        INVALID_RESPONSE(3),
        SERVER_ERROR(0);

        private final int mRetryLimit;

        Detail(int retryLimit) {
            mRetryLimit = retryLimit;
        }
    }

    /** 表示の重大度 */
    public enum Severity {
        NORMAL
    }

    /** 再試行の上限 */
    public static final class RetryPolicy {
        private final int mRetryLimit;

        RetryPolicy(int retryLimit) {
            mRetryLimit = retryLimit;
        }

        /**
         * retryLimit() and getRetryLimit() return the same stored value.
         */
        public int retryLimit() {
            return mRetryLimit;
        }

        public int getRetryLimit() {
            return mRetryLimit;
        }
    }

    /** 画面に出すエラーの内容 */
    public static class Info {
        public final String text;
        public final String link;
        public final ScreenKey screenKey;
        public final Severity severity;
        public final boolean retireRequired;

        public Info(String text, String link, ScreenKey screenKey, Severity severity, boolean retireRequired) {
            this.text = text;
            this.link = link;
            this.screenKey = screenKey;
            this.severity = severity;
            this.retireRequired = retireRequired;
        }
    }

    /** エラーなし */
    public static final Info NONE = new Info(null, null, null, null, false);

    /** リダイレクト応答 */
    public static final Info REDIRECT = new Info(null, null, null, null, false);

    /** 応答コード（rtn）ごとの表示内容 */
    public static final Map<String, Info> ERROR_MAP = new HashMap<>();

    /**
     * status must not be null, since getDetail is called on it. A status whose detail is
     * Detail.EXCEPTION gives a limit of 3. A detail from another enum, or a null detail, fails the
     * instanceof test and gives 0.
     */
    public static RetryPolicy forStatus(CardStatus status) {
        final Enum<?> detail = status.getDetail();
        return new RetryPolicy(detail instanceof Detail ? ((Detail) detail).mRetryLimit : 0);
    }

    /** サーバが返したエラーコードが英数字のコードとして読めるか */
    public static boolean isValidCode(String code) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected before the regex
        // runs. matches needs the whole string to be ASCII letters, digits, underscores or
        // hyphens, so "E01-a" passes and "E 01" fails.
        return !TextUtils.isEmpty(code) && code.matches("[0-9A-Za-z_-]+");
    }
}
