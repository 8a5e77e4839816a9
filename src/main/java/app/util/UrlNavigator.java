/*
 * Routes URLs inside the app. A URL is classified by case-insensitive prefix checks and list
 * lookups against UrlProvider, or by regex lists in the cached ApiSettings profile. It is then
 * shown in a WebViewFragment, in WebViewTwoWithNavigationBar, or handed to another app through an
 * Intent. Before a page loads, loadUrlWithCookies clears the global CookieManager and fills it
 * again from SessionCookieStore, and syncUserAgent fetches a User-Agent and signals completion
 * through Callback. Failures show a dialog through AlertDialogs and log an AnalyticsTracker event,
 * and the later short methods are aliases named for screen-side use.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api2.FetchTask;
import app.api2.UserAgentCallback;
import app.dashboard.WebViewContent;
import app.dashboard.WebViewFragment;
import app.dialog.BlankFragment;
import app.dialog.ErrorDialogFragment;
import app.network.NetworkUtils;
import app.network.UserAgentInfo;
import app.network.request.UrlProvider;
import app.storage.ApiSettingsCache;
import app.storage.SessionCookieStore;
import app.strings.StringTable;
import app.text.StringDecoder;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.activity.DpointcardActivity;
import com.ixvano.android.dcard.activity.WebViewTwoWithNavigationBar;
import com.ixvano.android.dcard.model.http.apiobjects.ApiSettings;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and keeps no state of its own; everything it reads comes from the
 * UrlProvider, ApiSettingsCache, SessionCookieStore and CookieManager singletons.
 */
public abstract class UrlNavigator {

    /**
     * クッキー削除の結果を受け取るコールバック
     */
    private static class CookieRemoveCallback implements ValueCallback<Boolean> {
        /**
         * The removal result is ignored, so callers of clearCookies carry on without knowing
         * whether any cookies were removed.
         */
        @Override
        public void onReceiveValue(Boolean value) {}
    }

    /**
     * syncUserAgent calls onDone once it has finished, either after a fetch result or straight
     * away when there is no network.
     */
    public interface Callback {
        void onDone();
    }

    /**
     * 外部アプリのURLスキームを開く
     */
    public static boolean openExternalScheme(final Context context, final String url) {
        // A null context returns false before the URL is examined; url itself must be non-null
        // because startsWith is called on it directly.
        if (context == null) {
            return false;
        }
        int seed;
        // When the first prefix matches, an Intent is built with the looked-up action and the URL.
        // The method returns true even when no activity resolves, so the caller treats the URL as
        // handled and does not load it anywhere else.
        if (url.startsWith(StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed != 0 ? StringTable.lookup(80, "") : "", 891))) {
            Intent intent = new Intent(StringDecoder.decode((seed = StringDecoder.getSeed()) * 4 % seed != 0 ? StringTable.lookup(77, "") : "", 44), Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            return true;
        }
        // The second prefix is handled the same way: the Intent starts only if something resolves,
        // but the result is true either way.
        if (url.startsWith(StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed != 0 ? StringDecoder.decode("", 103) : "", 5))) {
            Intent intent = new Intent(StringDecoder.decode((seed = StringDecoder.getSeed()) * 3 % seed != 0 ? StringDecoder.decode("", 116) : "", 36), Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            return true;
        }
        // false means neither prefix matched, so the caller is expected to handle the URL itself.
        return false;
    }

    /**
     * Cookieを全削除
     */
    private static void clearCookies() {
        // Clears every cookie in the process-wide CookieManager, which is shared with every
        // WebView in the app.
        CookieManager.getInstance().removeAllCookies(new CookieRemoveCallback());
    }

    /**
     * Webview Fragmentを削除
     */
    public static void removeWebViewFragment(final DcardTopActivity activity, final boolean bool) {
        // Looks in the R.id.webview_two container, where addWebViewFragment places fragments for
        // every activity except DpointcardActivity. The cast requires that container to hold a
        // WebViewFragment.
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        final WebViewFragment webview = (WebViewFragment) fragmentManager.findFragmentById(R.id.webview_two);
        // If there is nothing to remove, the method also skips restoreNativeTabFocus, so tab focus
        // is restored only after an actual removal.
        if (webview == null) {
            return;
        }
        // bool only chooses whether the removal fades out; navigateOnFatalError passes false for
        // an immediate removal.
        if (bool) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        fragmentTransaction.remove(webview);
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state; the change may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
        // 最後にタブにフォーカスを戻す
        activity.restoreNativeTabFocus();
    }

    /**
     * ダイアログを表示
     */
    public static void showDialog(final FragmentManager fragmentManager) {
        // The dialog gets one int argument, 3, under the looked-up key, and is shown without a
        // tag.
        final Bundle bundle = new Bundle();
        int seed = StringDecoder.getSeed();
        bundle.putInt(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 25), 1449), 3);
        final ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        errorDialogFragment.setArguments(bundle);
        if (!errorDialogFragment.isAdded()) {
            errorDialogFragment.show(fragmentManager, null);
        }
    }

    /**
     * 空Fragmentを追加
     */
    public static void showBlankFragment(final FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        int seed;
        // Returns early when a fragment is already registered under the looked-up tag, so repeated
        // calls do not stack blank fragments.
        if (fm.findFragmentByTag(StringTable.lookup(64, (seed = StringTable.getSeed()) * 4 % seed == 0 ? "" : StringTable.lookup(110, ""))) != null) {
            return;
        }
        final BlankFragment fragment = new BlankFragment();
        // add(fragment, tag) with no container id attaches BlankFragment without placing a view in
        // the layout.
        fm.beginTransaction().add(fragment, StringTable.lookup(-64, (seed = StringTable.getSeed()) * 4 % seed != 0 ? StringTable.lookup(11, "") : "")).commitAllowingStateLoss();
    }

    /**
     * URL遷移
     */
    public static void openUrl(final FragmentActivity activity, final String url) {
        // URLs matching the server-configured regex list open inside the app; every other URL goes
        // to an external app, which may show the browser-disabled dialog.
        if (matchesConfiguredPattern(url)) {
            openWebViewFragment(activity, url);
        } else {
            openInBrowser(activity, url);
        }
    }

    /**
     * User-Agent設定
     */
    public static void syncUserAgent(final Context context, final WebView webView, final Callback onFinished) {
        // With a null context or WebView the method returns without calling onFinished, so
        // anything waiting on the callback is never released.
        if (context == null || webView == null) {
            return;
        }
        // When offline, onFinished runs synchronously here and the WebView keeps its current
        // User-Agent.
        if (!NetworkUtils.isConnected(context)) {
            onFinished.onDone();
            return;
        }
        // The token from AmountFormatter is passed to FetchTask together with the looked-up
        // request value.
        final String userAgent = AmountFormatter.getUserAgentToken();
        int seed;
        final FetchTask fetchTask = new FetchTask(context, StringTable.lookup(-56, (seed = StringTable.getSeed()) * 3 % seed != 0 ? StringTable.lookup(4, "") : ""), userAgent);
        fetchTask.setListener(new UserAgentCallback() {
            @Override
            public void onResult(UserAgentInfo userAgentInfo) {
                // Only a non-null SUCCESS result replaces the User-Agent. Any other result still
                // calls onFinished, so a failed fetch never blocks the caller.
                if (userAgentInfo != null && userAgentInfo.getType().equals(UserAgentInfo.Type.SUCCESS)) {
                    webView.getSettings().setUserAgentString(userAgentInfo.getUserAgent());
                }
                onFinished.onDone();
            }
        });
        fetchTask.execute();
    }

    /**
     * WebView表示
     */
    public static void openWebViewOrError(final FragmentActivity activity, final String url) {
        // The error message is read up front because the dialog and the analytics event both use
        // it.
        final String errorMessage = activity.getString(R.string.error_message_e99_004);
        int seed;
        // Both null and "" count as missing and lead to the error dialog instead of opening a
        // screen.
        if (url == null || url.isEmpty()) {
            AlertDialogs.show(activity, activity.getString(R.string.error_title_e99_004), errorMessage, StringDecoder.decode((seed = StringDecoder.getSeed()) * 3 % seed == 0 ? "" : StringDecoder.decode("", 116), 82), 3);
            AnalyticsTracker.getInstance().logSimpleEvent(StringDecoder.decode((seed = StringDecoder.getSeed()) * 4 % seed == 0 ? "" : StringDecoder.decode("", 120), -9), errorMessage);
        } else {
            final Intent intent = new Intent(activity, WebViewTwoWithNavigationBar.class);
            intent.putExtra(StringDecoder.decode((seed = StringDecoder.getSeed()) * 2 % seed != 0 ? StringTable.lookup(97, "") : "", 5), url);
            // Request code 52 is what the calling activity sees in onActivityResult when
            // WebViewTwoWithNavigationBar returns.
            activity.startActivityForResult(intent, 52);
        }
    }

    /**
     * WebView表示
     */
    public static void openWebView(final FragmentActivity activity, final String s) {
        // Works like openWebViewOrError but checks with TextUtils.isEmpty, uses different keys,
        // and adds a boolean extra set to true for the opened screen.
        final String s2 = activity.getString(R.string.error_message_e99_004);
        int seed;
        if (TextUtils.isEmpty(s)) {
            AlertDialogs.show(activity, activity.getString(R.string.error_title_e99_004), s2, StringTable.lookup(5, (seed = StringTable.getSeed()) * 4 % seed == 0 ? "" : StringTable.lookup(100, "")), 3);
            AnalyticsTracker.getInstance().logSimpleEvent(StringTable.lookup(165, (seed = StringTable.getSeed()) * 5 % seed != 0 ? StringDecoder.decode("", 55) : ""), s2);
        } else {
            final Intent intent = new Intent(activity, WebViewTwoWithNavigationBar.class);
            intent.putExtra(StringTable.lookup(325, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 109)), s);
            intent.putExtra(StringTable.lookup(5, (seed = StringTable.getSeed()) * 5 % seed != 0 ? StringTable.lookup(117, "") : ""), true);
            activity.startActivityForResult(intent, 52);
        }
    }

    /**
     * 部分文字列直接の取得
     */
    public static String substringAfter(final String s, final String s2) {
        // Returns "" when s is null or empty or when s2 does not occur in s.
        if (!TextUtils.isEmpty(s)) {
            final int index = s.indexOf(s2);
            if (index != -1) {
                final int index2 = s.indexOf("", index);
                // n is the first index after the match; for example, s "id=7" and s2 "id=" give
                // index 0 and n 3.
                final int n = index + s2.length();
                return (index2 != -1) ? s.substring(n, index2) : s.substring(n);
            }
        }
        return "";
    }

    /**
     * セッションクッキーを読み込み
     */
    private static Map<String, List<String>> loadCookieMap() {
        final Map<String, List<String>> cookieMap = new HashMap<>();
        final ArrayList<String> cookieList = SessionCookieStore.getInstance().getCookieList();
        // The result is never null; an empty or missing store gives an empty map.
        if (cookieList == null || cookieList.size() == 0) {
            return cookieMap;
        }
        int seed;
        for (int i = 0; i < cookieList.size(); ++i) {
            // Each stored entry is turned into bytes by AmountFormatter and decoded with the
            // looked-up charset before SessionCookie parses it.
            final byte[] bytes = AmountFormatter.toBytes(cookieList.get(i));
            try {
                final String s = new String(bytes, StringDecoder.decode((seed = StringDecoder.getSeed()) * 2 % seed != 0 ? StringDecoder.decode("", 44) : "", -22));
                final SessionCookieStore.SessionCookie sessionCookie = new SessionCookieStore.SessionCookie();
                sessionCookie.parseCookieString(s);
                // Cookies are grouped by domain. computeIfAbsent creates the list for the first
                // cookie of each domain, and duplicates are kept in store order.
                cookieMap.computeIfAbsent(sessionCookie.getDomain(), k -> new ArrayList<>()).add(sessionCookie.getName() + "" + sessionCookie.getValue());
            } catch (UnsupportedEncodingException ex) {
                // If the charset is unsupported, the map built so far is returned and the
                // remaining entries are skipped.
                return cookieMap;
            }
        }
        return cookieMap;
    }

    /**
     * URLのクエリを取得
     */
    public static String extractQueryValue(final String s) {
        // Stays null when the input is empty, the URL has no query, no parameter name matches, or
        // parsing fails.
        String substring = null;
        if (!TextUtils.isEmpty(s)) {
            int seed;
            try {
                // getRawQuery keeps percent escapes, which is why the matched value is later
                // passed through URLDecoder.
                final String rawQuery = new URI(s).getRawQuery();
                if (!TextUtils.isEmpty(rawQuery)) {
                    final String[] split = rawQuery.split("");
                    for (int i = 0; i < split.length; ++i) {
                        final String[] split2 = split[i].split("");
                        // Parameter names are compared after lowercasing both sides, so the key
                        // match ignores case.
                        if (split2.length >= 2 && StringTable.lookup(15, (seed = StringTable.getSeed()) * 2 % seed != 0 ? StringTable.lookup(90, "") : "").toLowerCase().equals(split2[0].toLowerCase())) {
                            final String decode = URLDecoder.decode(split2[1], StringTable.lookup(-19, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringTable.lookup(66, "")));
                            final int indexOf = TextUtils.indexOf(decode, "");
                            if (indexOf > 0) {
                                substring = TextUtils.substring(decode, 0, indexOf);
                                break;
                            }
                            if (indexOf >= 0) {
                                break;
                            }
                            substring = decode;
                            break;
                        }
                    }
                }
            } catch (URISyntaxException ex) {
                // A malformed URI is logged rather than thrown, and the method returns null.
                Logger.logError(StringTable.lookup(3599, (seed = StringTable.getSeed()) * 4 % seed == 0 ? "" : StringDecoder.decode("", 31)), StringTable.lookup(125, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 108)), ex);
            } catch (UnsupportedEncodingException ex2) {
                Logger.logError(StringTable.lookup(72, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 35)), StringTable.lookup(285, (seed = StringTable.getSeed()) * 5 % seed == 0 ? "" : StringTable.lookup(15, "")), ex2);
            }
        }
        return substring;
    }

    /**
     * WebViewが表示されているかどうかを取得
     */
    public static boolean isWebViewShowing(final FragmentActivity activity) {
        // Checks only the fragment type in R.id.webview_two. Unlike checkWebViewFragment it
        // ignores visibility and content, and a missing fragment gives false.
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.webview_two);
        return fragment instanceof WebViewFragment;
    }

    /**
     * 内部の画面URLか？(WEBVIEW表示対象)
     */
    public static boolean isInternalUrl(final String s) {
        return s.toUpperCase().startsWith(UrlProvider.getInstance().getInternalUrlPrefix().toUpperCase()) || s.toUpperCase().startsWith(UrlProvider.getInstance().getAlternateInternalUrlPrefix().toUpperCase());
    }

    /**
     * リストに含まれるか？
     */
    public static boolean isInAllowedList(final String s) {
        // Uses exact string equality against the list, not a prefix test; a null list counts as no
        // match.
        final List<String> allowedUrls = UrlProvider.getInstance().getAllowedUrls();
        return allowedUrls != null && allowedUrls.contains(s);
    }

    /**
     * 対象のプレフィックスで始まるURLか（制限中の状態では対象外）
     */
    public static boolean isExternalUrl(final String s) {
        // In the RESTRICTED state no URL is treated as external, whatever its prefix.
        if (StateManager.getState() == StateManager.State.RESTRICTED) {
            return false;
        }
        // The secondary and primary checks both return true, so their order does not change the
        // result.
        if (startsWithSecondaryPrefix(s)) {
            return true;
        }
        if (startsWithPrimaryPrefix(s)) {
            return true;
        }
        return false;
    }

    public static boolean startsWithPrimaryPrefix(String url) {
        // Null or empty URLs are false. Otherwise the URL must start, ignoring case, with either
        // the primary prefix or its alternate.
        if (!TextUtils.isEmpty(url)) {
            if (!url.toUpperCase().startsWith(UrlProvider.getInstance().getPrimaryUrlPrefix().toUpperCase())) {
                if (!url.toUpperCase().startsWith(UrlProvider.getInstance().getAlternatePrimaryUrlPrefix().toUpperCase())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static boolean startsWithSecondaryPrefix(String url) {
        if (!TextUtils.isEmpty(url)) {
            String upperCase;
            upperCase = url.toUpperCase();
            // The URL is uppercased once and tested against both the secondary prefix and its
            // alternate.
            return upperCase.startsWith(UrlProvider.getInstance().getSecondaryUrlPrefix().toUpperCase()) || upperCase.startsWith(UrlProvider.getInstance().getAlternateSecondaryUrlPrefix().toUpperCase());
        }
        return false;
    }

    /**
     * リストに含まれるか？
     */
    public static boolean isInOtherList(final String s) {
        // Same exact-match rule as isInAllowedList, but against UrlProvider's other list.
        final List<String> otherUrls = UrlProvider.getInstance().getOtherUrls();
        return otherUrls != null && otherUrls.contains(s);
    }

    public static boolean isGooglePlayUrl(final Context context, final String s) {
        int seed;
        // Requires full equality with the resource string plus the looked-up suffix, so extra
        // query text makes it false.
        return context != null && !TextUtils.isEmpty(s) && (context.getString(R.string.idmanager_google_play) + StringTable.lookup(106, (seed = StringTable.getSeed()) * 3 % seed != 0 ? StringDecoder.decode("", 12) : "")).equals(s);
    }

    public static boolean isCustomScheme(final String s) {
        int seed;
        // A URL without a scheme gives getScheme() null, and equals(null) returns false.
        return !TextUtils.isEmpty(s) && StringDecoder.decode((seed = StringDecoder.getSeed()) * 3 % seed == 0 ? "" : StringTable.lookup(119, ""), 81).equals(Uri.parse(s).getScheme());
    }

    public static boolean startsWithThirdPrefix(String url) {
        // No null or empty guard here; isAuthUrl checks for empty before calling.
        return url.toUpperCase().startsWith(UrlProvider.getInstance().getThirdUrlPrefix().toUpperCase());
    }

    public static boolean startsWithFourthPrefix(String url) {
        return url.toUpperCase().startsWith(UrlProvider.getInstance().getFourthUrlPrefix().toUpperCase());
    }

    /**
     * WebViewContentを表示中のWebViewがあるかを取得
     */
    public static boolean isTopWebViewShown(final DcardTopActivity dcardTopActivity) {
        // True only when R.id.webview_two holds a visible WebViewFragment whose container fragment
        // is a WebViewContent.
        return checkWebViewFragment(dcardTopActivity);
    }

    /**
     * WebViewが表示されているかどうかを取得
     */
    private static boolean checkWebViewFragment(final DcardTopActivity dcardTopActivity) {
        if (dcardTopActivity != null) {
            final Fragment fragment = dcardTopActivity.getSupportFragmentManager().findFragmentById(R.id.webview_two);
            // All three conditions must hold. A hidden WebViewFragment, or one showing other
            // content, returns false.
            if (fragment instanceof WebViewFragment && fragment.isVisible() && ((WebViewFragment) fragment).getContainerFragment() instanceof WebViewContent) {
                return true;
            }
        }
        return false;
    }

    /**
     * サーバーコンフィグの特定キーのリストのいずれかのパターンにマッチするか？
     */
    public static boolean matchesServerPattern(final String s) {
        // Without a cached profile, no URL matches.
        final ApiSettings profile = ApiSettingsCache.getInstance().getProfile();
        if (profile == null) {
            return false;
        }
        int seed;
        // The value under the looked-up key is cast unchecked to List<String>; entries of another
        // type fail when the loop reads them.
        final List<String> list = (List<String>) profile.getValues().get(StringDecoder.decode((seed = StringDecoder.getSeed()) * 4 % seed == 0 ? "" : StringDecoder.decode("", 98), -49));
        if (list != null && list.size() > 0) {
            for (final String next : list) {
                // Returns on the first pattern that matches at the start of s; later patterns are
                // not tried.
                if (regexMatchesAtStart(next, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * regex patternでmatch指定
     * 先頭にfind()されるものがあるパターンとしてマッチさせる
     */
    private static boolean regexMatchesAtStart(final String s, final String input) {
        // The pattern is compiled on every call, and an invalid pattern throws
        // PatternSyntaxException. find() locates the first match and start()==0 anchors it to the
        // start without requiring the whole input to match: "abc" matches "abcdef" but not "xabc",
        // whose first match begins at 1.
        final Matcher matcher = Pattern.compile(s).matcher(input);
        return matcher.find() && matcher.start() == 0;
    }

    /**
     * サーバーコンフィグの特定キーのリストのいずれかのパターンにマッチするか？
     */
    public static boolean matchesConfiguredPattern(final String s) {
        // Same logic as matchesServerPattern but reads a different settings key; openUrl relies on
        // this list to choose in-app display.
        final ApiSettings profile = ApiSettingsCache.getInstance().getProfile();
        if (profile == null) {
            return false;
        }
        int seed;
        final List<String> list = (List<String>) profile.getValues().get(StringTable.lookup(4, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringTable.lookup(28, "")));
        if (list != null && list.size() != 0) {
            for (final String next : list) {
                if (regexMatchesAtStart(next, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String openDefaultUrl(final FragmentActivity activity) {
        // The URL is returned even when it was empty and only the error dialog appeared.
        final String url = UrlProvider.getInstance().getDefaultUrl();
        openWebViewOrError(activity, url);
        return url;
    }

    /**
     * Cookieを付きロード
     */
    public static void loadUrlWithCookies(final WebView webView, final String s) {
        // Steps run in order: clear all cookies, set the session cookie, restore stored cookies
        // per domain, add the token cookie, then load. Loading last ensures the cookies are set
        // when the page is requested.
        clearCookies();
        final SessionCookieStore.SessionCookie sessionCookie = SessionCookieStore.getInstance().getSessionCookie();
        int seed;
        if (sessionCookie != null) {
            CookieManager.getInstance().setCookie(StringTable.lookup(1525, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringTable.lookup(41, "")), sessionCookie.getName() + "" + sessionCookie.getValue());
        }
        final Map<String, List<String>> loadCookieMap = loadCookieMap();
        for (final String s2 : loadCookieMap.keySet()) {
            // Entries with an empty domain or empty cookie string are skipped instead of being
            // passed to setCookie.
            if (!TextUtils.isEmpty(s2)) {
                for (final String s3 : loadCookieMap.get(s2)) {
                    if (!TextUtils.isEmpty(s3)) {
                        CookieManager.getInstance().setCookie(s2, s3);
                    }
                }
            }
        }
        final String loadSessionToken = SessionCookieStore.getInstance().loadSessionToken();
        final boolean sessionExpired = SessionCookieStore.getInstance().isSessionExpired();
        // The token cookie is added only when a token exists and the session has not expired.
        if (!TextUtils.isEmpty(loadSessionToken) && !sessionExpired) {
            final String tokenCookie = StringTable.lookup(13, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringTable.lookup(82, "")) + "" + loadSessionToken;
            CookieManager.getInstance().setCookie(StringTable.lookup(-42, (seed = StringTable.getSeed()) * 3 % seed != 0 ? StringTable.lookup(60, "") : ""), tokenCookie);
        }
        webView.loadUrl(s);
    }

    public static void openViewIntent(Context context, String url) {
        if (context == null) {
            return;
        }
        int seed;
        // The Intent carries both data and a MIME type; if nothing can handle it, the URL falls
        // back to openInBrowser.
        Intent intent = new Intent(StringTable.lookup(4, (seed = StringTable.getSeed()) * 3 % seed != 0 ? StringDecoder.decode("", 9) : ""));
        intent.setDataAndType(Uri.parse(url), StringTable.lookup(4, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringTable.lookup(104, "")));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return;
        }
        openInBrowser(context, url);
    }

    /**
     * ブラウザ起動
     */
    public static boolean openInBrowser(final Context context, final String s) {
        // The message is read first because only the failure path at the end uses it.
        final String string = context.getString(R.string.browser_disable_dialog_message);
        int seed;
        final Intent intent = new Intent(StringTable.lookup(101, (seed = StringTable.getSeed()) * 5 % seed != 0 ? StringTable.lookup(25, "") : ""), Uri.parse(s));
        // On success the screen view is logged before the activity starts. An event is logged only
        // when the URL equals one of the two deep-link resources, because the bundle stays empty
        // otherwise.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            AnalyticsTracker.getInstance().logScreenView(s);
            context.startActivity(intent);
            Bundle bundle = new Bundle();
            if (context.getString(R.string.url_deeplink_line).equals(s)) {
                bundle.putString(StringTable.lookup(1485, (seed = StringTable.getSeed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 5)), StringTable.lookup(13, (seed = StringTable.getSeed()) * 5 % seed != 0 ? StringTable.lookup(56, "") : ""));
            }
            if (context.getString(R.string.url_deeplink_line_inquiry).equals(s)) {
                bundle.putString(StringTable.lookup(117, (seed = StringTable.getSeed()) * 4 % seed == 0 ? "" : StringDecoder.decode("", 100)), StringTable.lookup(185, (seed = StringTable.getSeed()) * 2 % seed != 0 ? StringDecoder.decode("", 112) : ""));
            }
            if (!bundle.isEmpty()) {
                AnalyticsTracker.getInstance().logBundleEvent(StringTable.lookup(93, (seed = StringTable.getSeed()) * 3 % seed != 0 ? StringTable.lookup(112, "") : ""), bundle);
            }
            return true;
        }
        // When no app can open the URL, context is cast to FragmentActivity to show the dialog, so
        // callers must pass one in that case. The method then returns false.
        AlertDialogs.show((FragmentActivity) context, context.getString(R.string.dcard_dialog_title_notification), string, StringTable.lookup(2091, (seed = StringTable.getSeed()) * 3 % seed != 0 ? StringDecoder.decode("", 72) : ""), 3);
        AnalyticsTracker.getInstance().logSimpleEvent(StringTable.lookup(3, (seed = StringTable.getSeed()) * 5 % seed != 0 ? StringDecoder.decode("", 94) : ""), string);
        return false;
    }

    public static void openWebViewFragment(final FragmentActivity activity, final String s) {
        // Always fades the fragment in.
        addWebViewFragment(activity, s, true);
    }

    public static void addWebViewFragment(final FragmentActivity activity, final String s, final boolean b) {
        // An empty URL, a null activity or a missing fragment manager makes this a no-op.
        if (TextUtils.isEmpty(s) || activity == null || activity.getSupportFragmentManager() == null) {
            return;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        int seed;
        // Returns without adding when a WebViewFragment is already registered under the looked-up
        // tag, so repeated taps do not stack WebViews.
        if (fm.findFragmentByTag(StringDecoder.decode((seed = StringDecoder.getSeed()) * 2 % seed != 0 ? StringTable.lookup(121, "") : "", 13)) instanceof WebViewFragment) {
            return;
        }
        final Bundle bundle = new Bundle();
        // The URL goes into the fragment's arguments, so it can be read again after the fragment
        // is recreated.
        bundle.putString(StringDecoder.decode((seed = StringDecoder.getSeed()) * 4 % seed == 0 ? "" : StringDecoder.decode("", 48), 155), s);
        final Fragment newInstance = WebViewFragment.newInstance();
        newInstance.setArguments(bundle);
        final FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
        if (b) {
            beginTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        String tag;
        int container;
        // DpointcardActivity gets its own container and tag; every other activity uses
        // R.id.webview_two, the container that removeWebViewFragment and isWebViewShowing read.
        if (activity instanceof DpointcardActivity) {
            tag = StringDecoder.decode((seed = StringDecoder.getSeed()) * 3 % seed == 0 ? "" : StringDecoder.decode("", 122), 48);
            container = R.id.d_point_card_area;
        } else {
            tag = StringDecoder.decode((seed = StringDecoder.getSeed()) * 4 % seed != 0 ? StringDecoder.decode("", 87) : "", 3);
            container = R.id.webview_two;
        }
        beginTransaction.add(container, newInstance, tag);
        beginTransaction.commitAllowingStateLoss();
    }

    public static void openHomeLink(final Context context) {
        // The home link always opens outside the app, and the browser-disabled dialog appears if
        // nothing resolves.
        openInBrowser(context, UrlProvider.getInstance().getHomeLinkUrl());
    }

    // 画面側の呼び名（上の判定・遷移を使う）

    public static boolean isHomeUrl(final String url) {
        return startsWithPrimaryPrefix(url);
    }

    public static boolean isInWebViewUrl(final String url) {
        // The empty check comes first because isInternalUrl would throw on null.
        return !TextUtils.isEmpty(url) && isInternalUrl(url);
    }

    public static boolean isCampaignUrl(final String url) {
        return isInAllowedList(url);
    }

    public static boolean isListUrl(final String url) {
        return isInOtherList(url);
    }

    public static boolean isAuthUrl(final String url) {
        // Guards against null and empty before the prefix test, which has no guard of its own.
        return !TextUtils.isEmpty(url) && startsWithThirdPrefix(url);
    }

    public static boolean isMyNumberUrl(final String url) {
        return !TextUtils.isEmpty(url) && startsWithFourthPrefix(url);
    }

    public static boolean isLogoutUrl(final String url) {
        // Logout detection uses the first server-configured regex list, not the one openUrl uses.
        return matchesServerPattern(url);
    }

    /** エラー・セッション切れのページか？（クエリは問わない） */
    public static boolean isErrorUrl(final String url) {
        final UrlProvider provider = UrlProvider.getInstance();
        // The first list is copied into a new ArrayList, so the addAll and add calls below do not
        // change the provider's own list.
        final List<String> pages = new ArrayList<>(provider.getAuthCookieExpiredUrls());
        pages.addAll(provider.getCreditHashMismatchUrls());
        pages.add(provider.getSession1ExpiresUrl());
        pages.add(provider.getSession2ExpiresUrl());
        pages.add(provider.getVpassExpires1TransferUrl());
        pages.add(provider.getVpassExpires2TransferUrl());
        for (final String page : pages) {
            // Each page is compared with AmountFormatter.isSameUrl, and the first match returns
            // true.
            if (AmountFormatter.isSameUrl(page, url)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStartWebViewUrl(final String url) {
        return isCustomScheme(url);
    }

    public static boolean isIdManagerUrl(final Context context, final String url) {
        return isGooglePlayUrl(context, url);
    }

    public static boolean handleSpecialUrl(final Context context, final String url) {
        return openExternalScheme(context, url);
    }

    public static String getQueryParameter(final String url, final String name) {
        // Returns null for a null or empty URL. Otherwise Uri.getQueryParameter returns the
        // decoded value, or null when the parameter is absent.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter(name);
    }

    /** 分析ログに付ける画面名 */
    public static String getTrackingLabel(final FragmentActivity activity) {
        // The simple class name serves as the screen label; a null activity gives null.
        return activity == null ? null : activity.getClass().getSimpleName();
    }

    public static String getContactUrl(final FragmentActivity activity) {
        return UrlProvider.getInstance().getLoadContactUsUrl();
    }

    /** 致命的エラーの後：トップ画面では WebView を閉じ、それ以外の画面は閉じる */
    public static void navigateOnFatalError(final FragmentActivity activity) {
        // On the top screen only the WebView is removed, with no animation. Other screens finish,
        // and a null activity does nothing.
        if (activity instanceof DcardTopActivity) {
            removeWebViewFragment((DcardTopActivity) activity, false);
        } else if (activity != null) {
            activity.finish();
        }
    }

    public static void showCallDialog(final FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    public static void prepareWebView(final Context context, final WebView webView, final Runnable onFinished) {
        // The Runnable is adapted to Callback through a method reference, so the caveats of
        // syncUserAgent apply, including no callback when context or WebView is null.
        syncUserAgent(context, webView, onFinished::run);
    }

    public static void prepareAuth(final Context context, final WebView webView, final Runnable onFinished) {
        // Same as prepareWebView; both reduce to one User-Agent sync.
        syncUserAgent(context, webView, onFinished::run);
    }

    public static void loadUrl(final WebView webView, final String url) {
        // Goes through the full cookie reset before loading, so any cookies set earlier in the
        // WebView are replaced.
        loadUrlWithCookies(webView, url);
    }

    public static void openList(final FragmentActivity activity, final String url) {
        openWebView(activity, url);
    }

    public static boolean openInWebView(final FragmentActivity activity, final String url) {
        // false means nothing was opened and the caller must route the URL another way.
        if (!isInWebViewUrl(url)) {
            return false;
        }
        openWebViewFragment(activity, url);
        return true;
    }

    public static void openInAppBrowser(final FragmentActivity activity, final String url) {
        // Opens WebViewTwoWithNavigationBar with the boolean extra, the same as openList.
        openWebView(activity, url);
    }

    public static boolean openExternalUrl(final Context context, final String url) {
        // Returns false after showing the browser-disabled dialog when no app can open the URL.
        return openInBrowser(context, url);
    }

    public static boolean openBrowser(final Context context, final String url) {
        return openInBrowser(context, url);
    }
}
