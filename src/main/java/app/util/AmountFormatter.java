/*
 * Static helpers grouped by topic: a shared tap-throttle clock, number and amount parsing and
 * formatting, date conversion, URL comparison, Base64 and barcode sizing, user-agent and
 * API-response checks, and SDK or environment checks. Many public methods are one-line aliases of
 * a single implementation, so changing that implementation changes every alias. The only mutable
 * state is the last accepted tap time, guarded by synchronization in isDoubleTap. Date formatters
 * are built per call because SimpleDateFormat is not thread-safe, and the parsing helpers return 0
 * or null on bad input instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.DCardApplication;

import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.api2.BaseApiResponse;

/**
 * 共通ユーティリティ（連打防止、日付・金額の変換、端末・環境の判定、ユーザーエージェント）。
 */
public abstract class AmountFormatter {

    /** 連打とみなす間隔(ミリ秒) */
    private static final long CLICK_INTERVAL = 1000L;
    /** サーバー日付の形式 */
    private static final String SERVER_DATE_FORMAT = "yyyyMMdd";
    /** 表示日付の形式 */
    private static final String DISPLAY_DATE_FORMAT = "yyyy/MM/dd";
    /** 通信の文字コード */
    private static final String CHARSET = "UTF-8";
    /** Google Play ストアのパッケージ名 */
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    /** 汎用エラーコード */
    private static final int DEFAULT_ERROR_CODE = 514;

    /**
     * Long.MIN_VALUE means no tap has been recorded yet. Every throttle alias below shares this
     * one value, so a tap checked through one alias also throttles the others.
     */
    private static long sLastClickTime = Long.MIN_VALUE;

    // ---- 連打防止 ----

    /**
     * 前回のタップから一定時間内かを判定する。時間外なら今回の時刻を記録する。
     * @param now 現在時刻（SystemClock.elapsedRealtime()）
     * @return 連打の場合 true
     */
    public static synchronized boolean isDoubleTap(long now) {
        // The sentinel check comes first because now minus Long.MIN_VALUE would overflow. Example:
        // last accepted tap at 5000 and now 5600 gives 600 < 1000, so true, and 5000 stays stored.
        // Now 6000 gives exactly 1000, so false, and 6000 is stored. Because a rejected tap is not
        // stored, a rapid stream is measured from the last accepted tap. A now earlier than the
        // stored time counts as a new tap.
        if (sLastClickTime != Long.MIN_VALUE && now >= sLastClickTime && now - sLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * Each method from here to isWithinInterval forwards unchanged to isDoubleTap.
     */
    public static boolean isRapidClick(long now) {
        return isDoubleTap(now);
    }

    public static boolean isDoubleClick(long now) {
        return isDoubleTap(now);
    }

    public static boolean isThrottled(long now) {
        return isDoubleTap(now);
    }

    public static boolean isWithinThrottle(long now) {
        return isDoubleTap(now);
    }

    public static boolean isMultipleTap(long now) {
        return isDoubleTap(now);
    }

    public static boolean isDebounced(long now) {
        return isDoubleTap(now);
    }

    public static boolean isRecentClick(long now) {
        return isDoubleTap(now);
    }

    public static boolean isClickTooSoon(long now) {
        return isDoubleTap(now);
    }

    public static boolean isRepeatedClick(long now) {
        return isDoubleTap(now);
    }

    public static boolean isWithinInterval(long now) {
        return isDoubleTap(now);
    }

    // ---- 数値・金額 ----

    /** 数値文字列を int にする。変換できない場合は 0 */
    public static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // trim() lets " 12 " parse as 12. Decimal text, blank text and values beyond int range
            // throw NumberFormatException and so give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** カンマ区切りの金額文字列を int にする。変換できない場合は 0 */
    public static int parseAmount(String text) {
        // Only commas are removed: "1,234" gives 1234, but text with a yen sign or a decimal point
        // falls through to parseInt and gives 0.
        return text == null ? 0 : parseInt(text.replace(",", ""));
    }

    /** 金額を3桁カンマ区切りにする。数値でなければそのまま返す */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return amount;
        }
        try {
            // Parses as long, so amounts above int range still format. Existing commas are
            // stripped first, so "1234567" and "1,234,567" both give "1,234,567". Locale.JAPAN
            // fixes the grouping symbol whatever the device locale, and text such as "12.5" is
            // returned unchanged.
            return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.JAPAN)).format(Long.parseLong(amount.trim().replace(",", "")));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** 数値を3桁カンマ区切りにする */
    public static String format(long value) {
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.JAPAN)).format(value);
    }

    /** 番号を4桁ごとに区切る */
    public static String formatValue(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Example: "1234567890" gives "1234 5678 90". The last group may be shorter, and an empty
        // string gives an empty string.
        for (int i = 0; i < number.length(); i += 4) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(number, i, Math.min(i + 4, number.length()));
        }
        return sb.toString();
    }

    /** メッセージの書式にコードを埋め込む */
    public static String formatMessage(String template, Object code, Object errorCode) {
        if (template == null) {
            return null;
        }
        try {
            // Too few arguments or a bad specifier in the template throws a subclass of
            // IllegalArgumentException, and the raw template is then returned. A template with no
            // specifiers simply ignores both codes.
            return String.format(Locale.JAPAN, template, code, errorCode);
        } catch (RuntimeException e) {
            return template;
        }
    }

    /** 値に単位・ラベルを付ける */
    public static String formatWithLabel(String value, String label) {
        return value == null ? null : value + (label == null ? "" : label);
    }

    // ---- 日付 ----

    private static SimpleDateFormat dateFormat(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.JAPAN);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        sdf.setLenient(false);
        return sdf;
    }

    /** 形式に従って日付文字列を解析する。失敗した場合は null */
    public static Date parseDate(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        try {
            // IllegalArgumentException covers an invalid pattern. parse() needs only a leading
            // match, so text after a valid date is ignored.
            return dateFormat(pattern).parse(text);
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /** 日付文字列が形式に合っていればその日付、合っていなければ null */
    public static Date format(String text, String pattern) {
        // Despite its name, this parses and returns a Date or null.
        return parseDate(text, pattern);
    }

    /** 日付文字列が形式に合っているか */
    public static boolean isValidFormat(String text, String pattern) {
        return parseDate(text, pattern) != null;
    }

    /** 日付を形式に従って文字列にする。失敗した場合は null */
    public static String formatDate(Date date, String pattern) {
        if (date == null || pattern == null) {
            return null;
        }
        try {
            return dateFormat(pattern).format(date);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 日付文字列を元の形式から別の形式に変換する。失敗した場合は null */
    public static String formatDate(String text, String sourcePattern, String targetPattern) {
        return formatDate(parseDate(text, sourcePattern), targetPattern);
    }

    /** サーバー日付(yyyyMMdd)を表示形式にする。変換できない場合はそのまま返す */
    public static String formatDate(String text) {
        // Text that fails yyyyMMdd parsing, including null, comes back unchanged, so the raw
        // server value is shown rather than nothing.
        String result = formatDate(text, SERVER_DATE_FORMAT, DISPLAY_DATE_FORMAT);
        return result != null ? result : text;
    }

    /** 日付をその日の 0 時にする */
    public static Date formatDate(Date date) {
        return truncateToDay(date);
    }

    public static String convertDate(String text, String sourcePattern, String targetPattern) {
        return formatDate(text, sourcePattern, targetPattern);
    }

    public static String combine(String text, String sourcePattern, String targetPattern) {
        return formatDate(text, sourcePattern, targetPattern);
    }

    public static String formatWithPattern(String text, String sourcePattern, String targetPattern) {
        return formatDate(text, sourcePattern, targetPattern);
    }

    /** サーバー日付(yyyyMMdd)を指定の形式にする */
    public static String formatDay(String text, String targetPattern) {
        return formatDate(text, SERVER_DATE_FORMAT, targetPattern);
    }

    /** サーバー日付(yyyyMMdd)の月(1-12)。解析できない場合は 0 */
    public static int getMonth(String text) {
        Date date = parseDate(text, SERVER_DATE_FORMAT);
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12, leaving 0 free to mean
        // unparseable.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** 年月(yyyyMM)または月の文字列から月を取り出す */
    public static int parseMonth(String text) {
        if (text == null) {
            return 0;
        }
        String trimmed = text.trim();
        // Takes the last two characters when the text is longer than two, so a yyyyMM value yields
        // its month and "7" yields 7. Non-digits in those places give 0 through parseInt.
        return parseInt(trimmed.length() > 2 ? trimmed.substring(trimmed.length() - 2) : trimmed);
    }

    /** 時刻を切り捨てた日付 */
    public static Date truncateToDay(Date date) {
        if (date == null) {
            return null;
        }
        // Calendar.getInstance() uses the default time zone, so the result is local midnight of
        // that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date startOfDay(Date date) {
        return truncateToDay(date);
    }

    // ---- 文字列・URL ----

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEmptyString(String text) {
        // Unlike isNotEmpty, this treats whitespace-only text as empty.
        return text == null || text.trim().isEmpty();
    }

    /** 正規表現に一致するか */
    public static boolean matches(String text, String regex) {
        if (text == null || regex == null) {
            return false;
        }
        try {
            // String.matches requires the whole text to match. An invalid regex throws
            // PatternSyntaxException, which is reported as false.
            return text.matches(regex);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isValidUrl(String url) {
        // isNetworkUrl accepts only http and https schemes, so other schemes fail even when
        // well-formed.
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url) && URLUtil.isValidUrl(url);
    }

    /** クエリとフラグメントを除いた URL（末尾の / も除く） */
    private static String baseUrl(String url) {
        // Cuts at whichever of '?' or '#' comes first, then drops a single trailing slash:
        // "/b/?x=1" becomes "/b".
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = Math.min(end, query);
        }
        if (fragment >= 0) {
            end = Math.min(end, fragment);
        }
        String base = url.substring(0, end);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** クエリを除いて同じ URL か */
    public static boolean isSameUrl(String expected, String url) {
        // Case is ignored across the whole base, path included, and query or fragment differences
        // never matter.
        return expected != null && url != null && baseUrl(expected).equalsIgnoreCase(baseUrl(url));
    }

    public static boolean isUrlMatch(String expected, String url) {
        return isSameUrl(expected, url);
    }

    /** クエリも含めて同じ URL か */
    public static boolean matchesUrl(String expected, String url) {
        // Unlike isSameUrl, the query and fragment must match too, and a null url gives false.
        return expected != null && expected.equalsIgnoreCase(url);
    }

    // ---- バイト列 ----

    public static byte[] decodeBase64(String text) {
        // Null gives an empty array rather than null. Malformed text lets Base64.decode's
        // IllegalArgumentException reach the caller.
        return text == null ? new byte[0] : Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] toBytes(String text) {
        return decodeBase64(text);
    }

    /** 応答本文から BOM と前後の空白を除く */
    public static String decode(String body) {
        // Removes every U+FEFF in the body, not only a leading one, before trimming.
        return body == null ? null : body.replace("\uFEFF", "").trim();
    }

    public static boolean isBigEndian() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    // ---- バーコード ----

    /**
     * 画面幅の 9 割に収まる CODE128 バーコードの幅と 1 モジュールの幅を返す（余白 10 モジュールずつを含む）。
     * @return [バーコードの幅(px), モジュール幅(px)]、番号が空の場合は空のリスト
     */
    public static List<Integer> getBarcodeMetrics(String number) {
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(number)) {
            return list;
        }
        // Module count is 35 fixed modules, plus 11 per digit pair, plus 22 more when the length
        // is odd, plus 20 for the two 10-module margins. Example: "1234" gives 35 + 22 + 20 = 77.
        int modules = 11 * 3 + 2 + 11 * (number.length() / 2 + (number.length() % 2) * 2) + 20;
        // Integer division floors the width. On a 1080 px screen, 972 / 77 gives 12 px per module
        // and a 924 px barcode. The max keeps the width at least 1 px, and the barcode can then
        // exceed 90% of the screen.
        int moduleWidth = Math.max(1, DeviceChecker.getScreenWidth() * 9 / 10 / modules);
        list.add(modules * moduleWidth);
        list.add(moduleWidth);
        return list;
    }

    /** 表示用に ARGB_8888 のコピーを作る */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        // Makes a new immutable ARGB_8888 copy and leaves the source bitmap as it is.
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    // ---- 通信 ----

    private static Context context() {
        return DCardApplication.getAppContext();
    }

    /** アプリの識別子（パッケージ名/バージョン名） */
    public static String getUserAgentToken() {
        Context context = context();
        String version = "";
        try {
            // If the lookup fails, version stays empty and the token becomes "package/".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // バージョンなし
        }
        return context.getPackageName() + "/" + version;
    }

    /** 端末標準のユーザーエージェントにアプリの識別子を付けたもの */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // http.agent holds the runtime's default agent string. When it is empty, only the app
        // token is sent, with no leading space.
        return (TextUtils.isEmpty(agent) ? "" : agent + " ") + getUserAgentToken();
    }

    public static String getFormat() {
        return CHARSET;
    }

    public static String getRequestInfo() {
        return getUserAgent();
    }

    public static String getRequestParam() {
        return getUserAgentToken();
    }

    public static Map<String, String> createOptions() {
        Map<String, String> options = new HashMap<>();
        // The map holds only the User-Agent header; callers add anything else they need.
        options.put("User-Agent", getUserAgent());
        return options;
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /** 通信エラーがないか */
    public static boolean isSuccessful(BaseApiResponse response) {
        // A null response counts as unsuccessful, and isErrorResponse below is the exact negation.
        return response != null && response.getError() == null;
    }

    public static boolean isErrorResponse(BaseApiResponse response) {
        return response == null || response.getError() != null;
    }

    /** 応答のエラー内容（なければ指定のコード） */
    public static String errorMessage(BaseApiResponse response, int code) {
        // Falls back to the given code as text when the response, its error or the error's message
        // is null.
        if (response != null && response.getError() != null && response.getError().getMessage() != null) {
            return response.getError().getMessage();
        }
        return String.valueOf(code);
    }

    /** サーバーの応答エラーコードが空（正常）か */
    public static boolean isSuccess(String responseErrorCode) {
        return TextUtils.isEmpty(responseErrorCode);
    }

    /** 詳細コードをエラーコードにする（未定義は汎用エラー） */
    public static int mapErrorCode(int detailCode) {
        // Zero and negative detail codes both map to the shared fallback code, and positive codes
        // pass through.
        return detailCode > 0 ? detailCode : DEFAULT_ERROR_CODE;
    }

    public static int toErrorCode(int detailCode) {
        return mapErrorCode(detailCode);
    }

    // ---- 端末・環境 ----

    public static boolean isAndroidTOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isNotificationChannelSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAutofillSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** WebResourceRequest 版の shouldOverrideUrlLoading が使われる版か（Html.FROM_HTML_MODE_LEGACY も使える） */
    public static boolean isLegacyWebView() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Same SDK 24 (N) check as isLegacyWebView, as is isRequestApiAvailable below.
     */
    public static boolean isLocked() {
        return isLegacyWebView();
    }

    public static boolean isRequestApiAvailable() {
        return isLegacyWebView();
    }

    /** ID管理アプリの権限エラーを判定する版か（パッケージの可視性制限） */
    public static boolean isIdManagerPermissionCheckEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isPlayStoreAvailable() {
        return AppPackageUtils.isPackageInstalled(context(), PLAY_STORE_PACKAGE);
    }

    public static boolean isPlayAvailable() {
        return isPlayStoreAvailable();
    }

    public static boolean canLaunchExternalApp() {
        return isPlayStoreAvailable();
    }

    /** 位置情報の権限が許可済みか */
    public static boolean shouldEnableLocation() {
        // Only the fine-location permission is checked, so a grant of coarse location alone gives
        // false.
        return context().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 通信できる状態か */
    public static boolean isSessionReady() {
        return isConnected(context());
    }

    public static boolean isForeground(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean canShowDialog(Activity activity) {
        if (!isForeground(activity)) {
            return false;
        }
        // A non-fragment activity passes once it is alive. A FragmentActivity also needs unsaved
        // state, the same condition AlertDialogs.showDialog applies.
        return !(activity instanceof FragmentActivity)
                || !((FragmentActivity) activity).getSupportFragmentManager().isStateSaved();
    }
}
