/*
 * Routes the server's answer to a login request either to a screen transition or to an error
 * dialog, then tells a ResultCallback whether login succeeded. handleResponse first screens out a
 * missing screen, a missing response and expired authentication, and handleResponseCode then
 * branches on the HTTP status and on the body's name field. For status "1" it walks a chain of
 * checks: header type, then Aladin result code, then footer label, where each step either ends
 * with a dialog or hands over to the next. The single shared instance must be attached to an
 * activity and a Navigator first, and showVpassScreen is read at every transition to the logged-in
 * top screen. handleAction and onNegative map action strings and URLs to closing the activity,
 * local broadcasts and analytics events.
 */
package app.card.flow;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api2.DpointApiClient;
import app.api2.ApiResponse;
import app.api2.BaseApiResponse;
import app.api2.ErrorCodeList;
import app.api2.NoLoginErrorCodes;
import api.ResponseListener;
import app.api2.ResponseTypeClassifier;
import app.dialog.ErrorDetail;
import app.dialog.ErrorDialogs;
import language.LanguageChecker;
import app.storage.AccountState;
import app.storage.AuthTokenStore;
import app.storage.PaymentRepository;
import app.storage.SessionIdHolder;
import app.storage.SessionCookieStore;
import app.storage.StringCache;
import app.storage.TokenStore;
import app.storage.TokenStore2;
import strings.StringTable;
import text.StringDecoder;
import app.util.AlertDialogs;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.model.http.apiobjects.ApiObject;
import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;
import com.ixvano.android.dcard.model.http.apiobjects.DCAladinInfo;
import com.ixvano.android.dcard.model.http.apiobjects.DCServerBaseObject;
import com.ixvano.android.dcard.model.http.apiobjects.DCSystemErrorResponse;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation;
import com.ixvano.android.dcard.model.http.apiobjects.NicknameInfo;
import com.ixvano.android.dcard.model.http.apiobjects.StringListResponse;
import com.ixvano.android.dcard.model.http.apiobjects.TextResponse;
import com.ixvano.android.dcard.model.statemanager.DCDAccountManager;
import com.ixvano.android.dcard.model.statemanager.StateManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Singleton that overrides the base class's onPositive, onNegative and onDismiss hooks and adds
 * the login response handling, so dialog buttons and login results go through the same attached
 * activity.
 */
public class LoginFlowHandler extends BaseUrlHandler {

    /**
     * Created eagerly; the private constructor leaves this as the only instance, so attach and
     * reset affect every caller.
     */
    private static final LoginFlowHandler instance = new LoginFlowHandler();

    /**
     * Null until attach and again after reset; handleResponse does nothing but report false while
     * it is null.
     */
    private Navigator navigator;
    /**
     * Written only by updateVpassFlag and passed to every transitionToLoggedInTopScreen call.
     * reset does not clear it, so a path that never calls updateVpassFlag (the non-LINKED status
     * "0" path, the footer-label path) uses whatever value the last update left.
     */
    private boolean showVpassScreen = false;

    private LoginFlowHandler() {}

    public static LoginFlowHandler getInstance() {
        return instance;
    }

    /**
     * Must run before handleResponse: it hands the activity to the base class's setFragment and
     * keeps the navigator that performs all screen changes.
     */
    public void attach(FragmentActivity activity, Navigator nav) {
        setFragment(activity);
        navigator = nav;
    }

    @Override
    public void reset() {
        // The navigator is dropped before the base reset runs, so a response arriving afterwards
        // takes the early false return in handleResponse.
        navigator = null;
        super.reset();
    }

    /**
     * ログイン結果に基づく画面遷移を行うためのインターフェース。
     */
    public interface Navigator {
        /**
         * Every call in this class passes true for isLoginScreenTransition; showVpass carries the
         * current showVpassScreen value.
         */
        void transitionToLoggedInTopScreen(ContentBundle body, boolean isLoginScreenTransition, boolean showVpass);
        void transitionToNotLoginScreen(ContentBundle body);
    }

    /**
     * Receives whether the login completed.
     */
    public interface ResultCallback {
        /**
         * Gets true only from the status "0" branch of handleResponseCode; every other outcome
         * reports false.
         */
        void onResult(boolean loggedIn);
    }

    /**
     * ログイン要求の結果を解析します。
     * Shows the matching error dialog or moves on to the next screen,
     * then reports the outcome to the callback.
     */
    public void handleResponse(BaseApiResponse response, boolean isFromTempLogin, ResultCallback cb) {
        // Clears the error message and ErrorDetail that handleVpassResponse stores, so nothing
        // from an earlier response survives. It runs before the early returns, so even a call that
        // fails at once clears them.
        app.storage.SdkHelper.setSharedName(null);
        app.storage.SdkHelper.setSharedHandler(null);
        // Without an activity or navigator no dialog can be shown, so the call only reports
        // failure.
        if (activity == null || navigator == null) {
            cb.onResult(false);
            return; // If no current screen
        }

        // A null response and a response without its raw content get the same no-response dialog,
        // shown with type 3.
        if (response == null || response.getResponse() == null) {
            ErrorDialogs.showNoServerResponse(
                    activity,
                    3,
                    false
            );
            cb.onResult(false);
            return;
        }

        int code = response.getStatusCode();
        // isErrorResponse decides whether a 200 actually carries an error payload.
        boolean hasError = AmountFormatter.isErrorResponse(response);

        // && binds tighter than ||, so this reads (200 and error) or 302. Any 302 therefore counts
        // as expired authentication and never reaches handleResponseCode.
        if (code == 200 && hasError || code == 302) {
            LoadingIndicatorHolder.getInstance().hide();
            ErrorDialogs.showAuthenticationExpired(
                    activity,
                    0
            );
            cb.onResult(false);
            return;
        }

        handleResponseCode(response, isFromTempLogin, cb);
    }

    /**
     * Every path that does not return early ends at the cb.onResult(false) below the if chain, so
     * only the status "0" branch reports true.
     */
    private void handleResponseCode(BaseApiResponse response, boolean isFromTempLogin, ResultCallback cb) {
        int code = response.getStatusCode();
        // A status of 0 gets the same no-response dialog as a null response.
        if (code == 0) {
            ErrorDialogs.showNoServerResponse(
                    activity,
                    3,
                    false
            );
        } else if (code == 200) {
            ContentBundle body = (ContentBundle) response.getData();
            // A 200 with no body or with an empty name field gets the generic dialog with text
            // "200".
            if (body == null || TextUtils.isEmpty(body.getName())) {
                showErrorDialog(code);
                cb.onResult(false);
                return;
            }
            String statusName = body.getName();
            switch (statusName) {
                case "0":
                    // Status "0": success
                    if (StateManager.getState() == StateManager.State.LINKED) {
                        String cachedType = StringCache.getInstance().getValue();
                        String cachedToken = TokenStore2.getInstance().getToken();
                        if (cachedType == null && cachedToken == null) {
                            StringCache.getInstance().setValue(body.getType());
                            TokenStore2.getInstance().setToken(body.getSummary());
                        }
                        // The Vpass flag is refreshed before the transition, and that method
                        // clears the API cache inside its listener.
                        refreshVpassThenTransition(body);
                    } else {
                        // Non-LINKED logins keep the footer tags as the cookie list and set the
                        // auth token from the description only when no token is stored yet.
                        StringListResponse footerResp = body.getFooter();
                        if (footerResp != null) {
                            ArrayList cookies = footerResp.getTags();
                            if (cookies != null) {
                                SessionCookieStore.getInstance().setCookieList(cookies);
                            }
                        }
                        if (AuthTokenStore.getInstance().getToken() == null) {
                            AuthTokenStore.getInstance().setToken(body.getDescription());
                        }
                        // A stored session token means the user info is fetched first, and that
                        // fetch performs the transition.
                        if (SessionCookieStore.getInstance().getSessionToken() != null) {
                            fetchUserInfoThenTransition(body);
                        } else {
                            navigator.transitionToLoggedInTopScreen(
                                    body,
                                    true,
                                    showVpassScreen
                            );
                        }
                        // The cache is cleared right after the transition or fetch has been
                        // requested.
                        DpointApiClient.getInstance().clearCache();
                    }
                    // True is reported once the transition or the fetch leading to it has been
                    // started; the screen change itself may come later from a listener.
                    cb.onResult(true);
                    return;
                case "2":
                    LoadingIndicatorHolder.getInstance().hide();
                    // Status "2" shows the Circus server error with empty header text.
                    ErrorDialogs.showCircusServerError(activity, "", 0);
                    break;
                case "1":
                    // Status "1": check Circus, Aladin and Vpass errors
                    if (AccountState.getInstance().getCurrentState() != SessionRepository.StateCode.INITIAL) {
                        AccountState.getInstance().reset();
                    }
                    handleRedirectResponse(response, isFromTempLogin);
                    break;
                case "3":
                    // Statuses "3" and "4" mirror each other: the E99013 dialog appears only in
                    // LINKED state for "3" and only in STANDARD state for "4", otherwise the
                    // generic dialog.
                    if (StateManager.getState() == StateManager.State.LINKED) {
                        LoadingIndicatorHolder.getInstance().hide();
                        ErrorDialogs.showErrorE99013(activity, 0);
                    } else {
                        showErrorDialog(code);
                    }
                    break;
                case "4":
                    if (StateManager.getState() == StateManager.State.STANDARD) {
                        LoadingIndicatorHolder.getInstance().hide();
                        ErrorDialogs.showErrorE99013(activity, 0);
                    } else {
                        showErrorDialog(code);
                    }
                    break;
                default:
                    showErrorDialog(code);
                    break;
            }
        } else if (400 <= code && code <= 599) {
            handleErrorResponse(response);
        } else {
            showErrorDialog(code);
        }
        cb.onResult(false);
    }

    /**
     * Checks the header for a Circus error first, then delegates to the Aladin check.
     */
    private void handleRedirectResponse(BaseApiResponse response, boolean isFromTempLogin) {
        // Only reached from status "1" after the body was checked for null, so body is not null
        // here.
        int code = response.getStatusCode();
        ContentBundle body = (ContentBundle) response.getData();
        TextResponse headerObj = body.getHeader();
        if (headerObj != null) {
            String headerStr = headerObj.getText();
            // NONE means the header carries no error, and the chain goes on to the Aladin check.
            ResponseTypeClassifier.Type responseType = ResponseTypeClassifier.classify(headerStr);
            if (responseType != ResponseTypeClassifier.Type.NONE) {
                // A Circus header shows its own text in the dialog, any other type shows the
                // generic dialog; either way the chain stops here.
                if (responseType == ResponseTypeClassifier.Type.CIRCUS) {
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showCircusServerError(
                            activity,
                            headerStr,
                            0
                    );
                } else {
                    showErrorDialog(code);
                }
                return;
            }
        }
        handleAladinResponse(response, isFromTempLogin);
    }

    /**
     * Handles Aladin result codes before delegating to the Vpass check.
     */
    private void handleAladinResponse(BaseApiResponse response, boolean isFromTempLogin) {
        int code = response.getStatusCode();
        ContentBundle body = (ContentBundle) response.getData();
        DCAladinInfo aladinInfo = body.getAladinInfo();
        if (aladinInfo != null) {
            // A missing or empty result code becomes "", so the list lookups and hashCode below
            // never see null.
            String rtn = !TextUtils.isEmpty(aladinInfo.getRtn()) ? aladinInfo.getRtn() : "";
            // Center inquiry is checked before pin lock, so a code in both lists gets the center
            // inquiry dialog.
            if (ErrorCodeList.centerInquiryCodes.contains(rtn)) {
                LoadingIndicatorHolder.getInstance().hide();
                ErrorDialogs.showCenterInquiry(activity, rtn, 0, true);
                return;
            } else if (ErrorCodeList.pinLockCodes.contains(rtn)) {
                LoadingIndicatorHolder.getInstance().hide();
                ErrorDialogs.showPinCodeLock(activity, 0);
                return;
            }
            // Match the result code against the encoded codes
            int match;
            int seed;
            // hashCode picks the single candidate for each bucket and equals confirms it, because
            // different strings can share a hash. An unmatched code gets -1.
            switch (rtn.hashCode()) {
                case 45806640:
                    seed = StringTable.seed();
                    match = rtn.equals(StringTable.lookup(167,
                            seed * 2 % seed == 0 ? "789:;" : StringTable.lookup(46, ""))) ? 0 : -1;
                    break;
                case 82092078:
                    seed = StringTable.seed();
                    match = rtn.equals(StringTable.lookup(65,
                            seed * 5 % seed == 0 ? "" : StringTable.lookup(39, ""))) ? 2 : -1;
                    break;
                case 82094000:
                    seed = StringTable.seed();
                    match = rtn.equals(StringTable.lookup(38,
                            seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 86))) ? 3 : -1;
                    break;
                case 82094968:
                    seed = StringTable.seed();
                    match = rtn.equals(StringTable.lookup(227,
                            seed * 3 % seed == 0 ? "" : StringTable.lookup(64, ""))) ? 4 : -1;
                    break;
                case 82096883:
                    seed = StringTable.seed();
                    match = rtn.equals(StringTable.lookup(4,
                            seed * 3 % seed != 0 ? StringDecoder.decode("", 107) : "")) ? 1 : -1;
                    break;
                default:
                    match = -1;
                    break;
            }
            // With Aladin info present, only match 0 goes on to the Vpass check. For example, rtn
            // "" has hash 0, falls to default, gets -1 and ends with the generic dialog showing
            // the response's status code.
            switch (match) {
                case 0:
                    // Continue with the Vpass check
                    break;
                case 1:
                    ErrorDialogs.showPinMismatch(activity, 0, false);
                    return;
                case 2:
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showAladinServerError(activity, rtn, 0, true);
                    return;
                case 3:
                case 4:
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showNoService(activity, rtn, 0);
                    return;
                default:
                    showErrorDialog(code);
                    return;
            }
        }
        // A body without Aladin info skips straight to the footer check.
        handleVpassResponse(response, isFromTempLogin);
    }

    /**
     * Reads the footer label; navigates to the matching screen or shows the error dialog.
     */
    private void handleVpassResponse(BaseApiResponse response, boolean isFromTempLogin) {
        ContentBundle body = (ContentBundle) response.getData();
        StringListResponse footer = body.getFooter();
        if (footer != null && !TextUtils.isEmpty(footer.getLabel())) {
            // The label is trimmed so that surrounding whitespace does not stop the list matches
            // below.
            String footerVal = footer.getLabel().trim();
            // The Vpass and no-login lists are handled alike: store the error message, mark the
            // Vpass result as NO_DATA, attach an ErrorDetail only for a temp login, then fall
            // through to the cache clear and the logged-in top screen.
            if (NoLoginErrorCodes.vpassErrors.contains(footerVal)) {
                String errorMsg = AmountFormatter.errorMessage(response, -13);
                app.storage.SdkHelper.setSharedName(errorMsg);
                DCVpassResultInformation vri = PaymentRepository.getInstance().getVpassResultInformation();
                if (vri != null) {
                    vri.setVpassErrorType(DCVpassResultInformation.VpassErrorType.VPASS_ERRORTYPE_NO_DATA);
                }
                // The ErrorDetail pairs a looked-up text with the footer value and is stored as
                // the shared handler; handleResponse clears it on the next call.
                if (isFromTempLogin) {
                    int seed = StringDecoder.seed();
                    ErrorDetail detail = new ErrorDetail(StringDecoder.decode(seed * 4 % seed != 0
                            ? StringDecoder.decode("", 37) : "", 5), footerVal);
                    app.storage.SdkHelper.setSharedHandler(detail);
                }
            } else if (NoLoginErrorCodes.noLoginErrors.contains(footerVal)) {
                String errorMsg = AmountFormatter.errorMessage(response, -13);
                app.storage.SdkHelper.setSharedName(errorMsg);
                DCVpassResultInformation vri = PaymentRepository.getInstance().getVpassResultInformation();
                if (vri != null) {
                    vri.setVpassErrorType(DCVpassResultInformation.VpassErrorType.VPASS_ERRORTYPE_NO_DATA);
                }
                if (isFromTempLogin) {
                    int seed = StringDecoder.seed();
                    ErrorDetail detail = new ErrorDetail(StringDecoder.decode(seed * 5 % seed != 0
                            ? StringTable.lookup(3, "") : "", 6), footerVal);
                    app.storage.SdkHelper.setSharedHandler(detail);
                }
            } else if (NoLoginErrorCodes.logoutErrors.contains(footerVal)) {
                // Logout case: clear the session id and go to the not-logged-in screen
                SessionIdHolder.getInstance().setSessionId(null);
                // The logout case returns right away, so the cache clear and the logged-in
                // transition below are skipped.
                navigator.transitionToNotLoginScreen(body);
                return;
            } else {
                // A label in none of the three lists stops with the generic dialog.
                showErrorDialog(response.getStatusCode());
                return;
            }
            DpointApiClient.getInstance().clearCache();
            navigator.transitionToLoggedInTopScreen(body, true, showVpassScreen);
        } else {
            // A missing footer or an empty label also gets the generic dialog.
            showErrorDialog(response.getStatusCode());
        }
    }

    /**
     * Whether the error code of an HTTP 400/500 response gets its own login error dialog.
     */
    private boolean isKnownErrorCode(int statusCode, String responseErrorCode) {
        // Status 400 is compared against four values and 500 against two. Any other status, an
        // empty code or a null code returns false; for example 404 with any code is false.
        if (!TextUtils.isEmpty(responseErrorCode)) {
            if (statusCode == 400) {
                int seed = StringDecoder.seed();
                if (responseErrorCode.equals(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : StringDecoder.decode("", 53), 4))) {
                    return true;
                }
                seed = StringDecoder.seed();
                if (responseErrorCode.equals(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringTable.lookup(70, ""), -69))) {
                    return true;
                }
                seed = StringDecoder.seed();
                if (responseErrorCode.equals(StringDecoder.decode(seed * 2 % seed != 0
                        ? StringDecoder.decode("", 62) : "", -85))) {
                    return true;
                }
                seed = StringDecoder.seed();
                if (responseErrorCode.equals(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                        : StringTable.lookup(6, ""), 33))) {
                    return true;
                }
            } else if (statusCode == 500) {
                int seed = StringDecoder.seed();
                if (responseErrorCode.equals(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringTable.lookup(51, ""), 57))) {
                    return true;
                }
                seed = StringDecoder.seed();
                if (responseErrorCode.equals(StringDecoder.decode(seed * 2 % seed != 0
                        ? StringTable.lookup(41, "") : "", 6))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles HTTP 4xx/5xx responses: known error codes first, then the system error code.
     */
    private void handleErrorResponse(BaseApiResponse response) {
        int statusCode = response.getStatusCode();
        // The data is cast to ContentBundle, but only DCServerBaseObject getters are used
        // afterwards.
        DCServerBaseObject body = (ContentBundle) response.getData();
        if (body != null) {
            String errorCode = body.getResponseErrorCode();
            // When the top-level code is empty, the business part of the system error response
            // supplies it if present.
            if (TextUtils.isEmpty(errorCode)) {
                DCSystemErrorResponse sysError = body.getDCSystemErrorResponse();
                if (sysError != null && sysError.getBusiness() != null) {
                    errorCode = sysError.getBusiness().getResponseErrorCode();
                }
            }
            // A known code gets the dedicated login error dialog, showing the status as text
            // together with the code.
            if (isKnownErrorCode(statusCode, errorCode)) {
                LoadingIndicatorHolder.getInstance().hide();
                ErrorDialogs.showLoginError(
                        activity,
                        String.valueOf(statusCode),
                        errorCode,
                        0,
                        true
                );
                return;
            }

            // Otherwise a non-empty system error code selects the other-error dialog.
            String systemErrorCode = body.getSystemErrorCode();
            if (systemErrorCode != null && !systemErrorCode.isEmpty()) {
                LoadingIndicatorHolder.getInstance().hide();
                ErrorDialogs.showOtherError(
                        activity,
                        statusCode,
                        systemErrorCode,
                        0,
                        true
                );
                return;
            }
        }
        // A null body, or a body with neither kind of code, gets the generic dialog.
        showErrorDialog(statusCode);
    }

    /**
     * Fetches the user info, stores the display name when the account id matches,
     * then moves to the logged-in top screen.
     */
    private void fetchUserInfoThenTransition(ContentBundle body) {
        DpointApiClient.getInstance().fetchUserInfo(new ResponseListener() {
            @Override
            public void onResponse(Object result) {
                handle((ApiResponse) result);
            }

            public void handle(ApiResponse response) {
                // Only a 200 with a body is read. A failed or empty fetch skips storing the name
                // but still leads to the transition below.
                if (response != null && response.getStatusCode() == 200 && response.getBody() != null) {
                    NicknameInfo info = (NicknameInfo) response.getData();
                    String accountId = info.getAccountId();
                    int seed = StringTable.seed();
                    // The display name is stored only when the account id equals the looked-up
                    // value.
                    if (accountId.equals(StringTable.lookup(57, seed * 4 % seed == 0 ? "(*+," : StringDecoder.decode("", 36)))) {
                        String nickName = info.getDisplayName();
                        TokenStore.getInstance().setToken(nickName);
                    }
                }
                // The session token that chose this fetch is cleared and the transition happens
                // whatever the fetch returned, so a failed fetch does not block the login.
                SessionCookieStore.getInstance().clearSessionToken();
                navigator.transitionToLoggedInTopScreen(body, true, showVpassScreen);
            }
        });
    }

    private void showErrorDialog(int statusCode) {
        // Hides the loading indicator itself, so callers can use this without hiding it first.
        LoadingIndicatorHolder.getInstance().hide();
        ErrorDialogs.showLoginErrorWithUser(
                activity,
                String.valueOf(statusCode),
                0,
                true
        );
    }

    public void updateVpassFlag(ApiObject vpassRegistCheckResult) {
        // Starts from false, so a null result or a status that does not qualify leaves the flag
        // off.
        showVpassScreen = false;
        if (vpassRegistCheckResult != null) {
            String status = vpassRegistCheckResult.getStatus();
            if (!status.isEmpty() && (status.equals("") || status.equals(""))) {
                showVpassScreen = true;
            }
        }
    }

    public void refreshVpassThenTransition(ContentBundle body) {
        // The listener ignores the success flag and hands the data straight to updateVpassFlag,
        // which leaves the flag false when data is null.
        CallbackDispatcher.getInstance().addListenerAndFetch(new NotificationActionHandler.ResultListener() {
            @Override
            public void onResult(boolean success, ApiObject data) {
                updateVpassFlag(data);
                // After the flag update this repeats the non-LINKED branching of status "0": fetch
                // the user info when a session token exists, otherwise transition directly, then
                // clear the cache.
                if (SessionCookieStore.getInstance().getSessionToken() != null) {
                    fetchUserInfoThenTransition(body);
                } else {
                    navigator.transitionToLoggedInTopScreen(
                            body,
                            true,
                            showVpassScreen
                    );
                }
                DpointApiClient.getInstance().clearCache();
            }
        });
    }

    private void sendBroadcastAction(String action) {
        Intent intent = new Intent(action);
        // Sends a local broadcast through the attached activity, so it needs attach to have run;
        // handleAction case 0 is its only caller.
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
    }

    /**
     * Shows the error dialog that matches the footer label of the response.
     */
    public static void showStatusDialog(FragmentActivity activity, ContentBundle body) {
        // Static, so it takes the activity directly and shows its dialogs with type 3. A null body
        // is treated like a missing footer and gets status text "0".
        StringListResponse footer = (body != null) ? body.getFooter() : null;
        String statusText;
        if (footer == null) {
            statusText = String.valueOf(0);
        } else {
            String rawLabel = footer.getLabel();
            String label = footer.getLabel();
            // The label is trimmed only when getLabel returned non-null, which keeps trim from
            // being called on null.
            if (rawLabel != null) {
                label = label.trim();
            }
            if (!TextUtils.isEmpty(label)) {
                // Maintenance labels are checked first and get the received-data error dialog.
                if (NoLoginErrorCodes.maintenanceErrors.contains(label)) {
                    ErrorDialogs.showReceivedDataError(
                            activity,
                            label,
                            3,
                            true
                    );
                    return;
                }
                // Match the label against the encoded codes
                int match = 0;
                int seed;
                // Two candidate labels are found by hash and confirmed by equals. Either one gives
                // the no-login error dialog; any other non-empty label returns without showing a
                // dialog.
                switch (label.hashCode()) {
                    case 47698:
                        seed = StringDecoder.seed();
                        if (!label.equals(StringDecoder.decode(seed * 4 % seed != 0
                                ? StringTable.lookup(17, "") : "", -17))) {
                            match = -1;
                        }
                        break;
                    case 47700:
                        seed = StringDecoder.seed();
                        match = label.equals(StringDecoder.decode(seed * 3 % seed != 0
                                ? StringDecoder.decode("", 84) : "", -17)) ? 1 : -1;
                        break;
                    default:
                        match = -1;
                        break;
                }
                if (match == 0 || match == 1) {
                    ErrorDialogs.showNoLoginError(activity, label, 3);
                }
                return;
            }
            // Reached only with a non-null footer and an empty label; body cannot be null here
            // because the footer came from it.
            statusText = String.valueOf(body.getStatusCode());
        }
        ErrorDialogs.showLoginErrorWithUser(
                activity,
                statusText,
                3,
                true
        );
    }

    @Override
    public void onNegative(String url) {
        // An empty or null URL is ignored without analytics.
        if (TextUtils.isEmpty(url)) return;

        // Match the url against the encoded urls
        int match;
        int seed;
        // Four URLs are matched by hash and confirmed by equals, giving match 0 to 3; anything
        // else gets -1.
        switch (url.hashCode()) {
            case -1356216225:
                seed = StringDecoder.seed();
                match = url.equals(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : StringDecoder.decode("", 88), 273)) ? 2 : -1;
                break;
            case -1356216224:
                seed = StringDecoder.seed();
                match = url.equals(StringDecoder.decode(seed * 4 % seed != 0
                        ? StringTable.lookup(15, "") : "", 4)) ? 3 : -1;
                break;
            case -1355291742:
                seed = StringDecoder.seed();
                match = url.equals(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : StringDecoder.decode("", 94), 61)) ? 0 : -1;
                break;
            case -1355291741:
                seed = StringDecoder.seed();
                match = url.equals(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : StringTable.lookup(85, ""), 114)) ? 1 : -1;
                break;
            default:
                match = -1;
                break;
        }

        String screenId;
        String nextUrl;
        String actionLabel;

        switch (match) {
            case 0:
                seed = StringDecoder.seed();
                screenId = StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : StringTable.lookup(82, ""), 64);
                seed = StringDecoder.seed();
                actionLabel = StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringDecoder.decode("", 35), -25);
                // Cases 0 and 1 open the default URL, and its return value becomes nextUrl for the
                // analytics step.
                nextUrl = UrlNavigator.openDefaultUrl(activity);
                break;
            case 1:
                seed = StringDecoder.seed();
                screenId = StringDecoder.decode(seed * 4 % seed == 0 ? ""
                        : StringTable.lookup(90, ""), 2501);
                seed = StringDecoder.seed();
                actionLabel = StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : StringTable.lookup(69, ""), 5);
                nextUrl = UrlNavigator.openDefaultUrl(activity);
                break;
            case 2:
                seed = StringDecoder.seed();
                // Cases 2 and 3 send a local broadcast first and set nextUrl to null, so they
                // always log a page event.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                        new Intent(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                                : StringTable.lookup(109, ""), 40))
                );
                seed = StringDecoder.seed();
                screenId = StringDecoder.decode(seed * 2 % seed != 0
                        ? StringDecoder.decode("", 65) : "", 1829);
                seed = StringDecoder.seed();
                actionLabel = StringDecoder.decode(seed * 4 % seed != 0
                        ? StringTable.lookup(101, "") : "", 4);
                nextUrl = null;
                break;
            case 3:
                seed = StringDecoder.seed();
                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                        new Intent(StringDecoder.decode(seed * 5 % seed != 0
                                ? StringTable.lookup(47, "") : "", 27))
                );
                seed = StringDecoder.seed();
                screenId = StringDecoder.decode(seed * 4 % seed == 0 ? ""
                        : StringDecoder.decode("", 14), 159);
                seed = StringDecoder.seed();
                actionLabel = StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : StringDecoder.decode("", 8), 1239);
                nextUrl = null;
                break;
            default:
                // The default case leaves screenId null, so no analytics event is sent.
                nextUrl = "";
                actionLabel = null;
                screenId = null;
                break;
        }

        // Fire analytics
        if (screenId != null) {
            // A null or non-empty nextUrl logs a page event carrying it. An empty one logs a plain
            // event with false, for example case 0 when openDefaultUrl returns "".
            if (nextUrl == null || !nextUrl.isEmpty()) {
                AnalyticsTracker.getInstance().logPageEvent(screenId, actionLabel, nextUrl);
            } else {
                AnalyticsTracker.getInstance().logEvent(screenId, actionLabel, false);
            }
        }
    }

    @Override
    public void onDismiss(String url) {
        TextUtils.isEmpty(url);
    }

    @Override
    public void onPositive(String action) {
        // Button presses go through handleAction with no extra.
        handleAction(action, null);
    }

    /**
     * Handles an action: closes the screen where needed and logs the analytics event.
     */
    public void handleAction(String action, Serializable extra) {
        // An empty or null action is ignored.
        if (TextUtils.isEmpty(action)) return;

        // Records whether this call finished the activity; it is passed to the plain analytics
        // event. Case 0 finishes the activity but leaves this false.
        boolean closeScreen = false;

        // Match the action against the encoded actions
        int match;
        int seed;
        // Thirteen actions are matched by hash and confirmed by equals, giving match 0 to 12. An
        // unmatched action gets -1 and causes neither a screen change nor analytics.
        switch (action.hashCode()) {
            case -1356216225:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(53,
                        seed * 2 % seed != 0 ? StringTable.lookup(73, "") : "")) ? 11 : -1;
                break;
            case -1356216224:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(-37,
                        seed * 5 % seed != 0 ? StringDecoder.decode("", 99) : "")) ? 12 : -1;
                break;
            case -1355292706:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(15,
                        seed * 2 % seed == 0 ? "" : StringTable.lookup(34, ""))) ? 1 : -1;
                break;
            case -1355292705:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(5,
                        seed * 2 % seed != 0 ? StringTable.lookup(80, "") : "")) ? 2 : -1;
                break;
            case -1355291745:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(15,
                        seed * 4 % seed == 0 ? "" : StringTable.lookup(75, ""))) ? 3 : -1;
                break;
            case -1355291744:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(204,
                        seed * 4 % seed != 0 ? StringDecoder.decode("", 112) : "")) ? 4 : -1;
                break;
            case -1355291743:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(441,
                        seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 40))) ? 5 : -1;
                break;
            case -1355291742:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(-49,
                        seed * 2 % seed == 0 ? "" : StringTable.lookup(56, ""))) ? 6 : -1;
                break;
            case -1355291741:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(-79,
                        seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 37))) ? 7 : -1;
                break;
            case -1355291738:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(5,
                        seed * 5 % seed == 0 ? "" : StringTable.lookup(63, ""))) ? 8 : -1;
                break;
            case -1354369178:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(153,
                        seed * 2 % seed != 0 ? StringTable.lookup(33, "") : "")) ? 9 : -1;
                break;
            case 1130938679:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(1357,
                        seed * 3 % seed != 0 ? StringDecoder.decode("", 1) : "")) ? 0 : -1;
                break;
            case 1130938712:
                seed = StringTable.seed();
                match = action.equals(StringTable.lookup(5,
                        seed * 2 % seed != 0 ? StringDecoder.decode("", 23) : "")) ? 10 : -1;
                break;
            default:
                match = -1;
                break;
        }

        String screenId = null;
        String nextUrl;

        switch (match) {
            case 0:
                seed = StringTable.seed();
                screenId = StringTable.lookup(48,
                        seed * 4 % seed != 0 ? StringDecoder.decode("", 112) : "");
                // For a for-result launch, the broadcast goes out first and the result code 100001
                // is set before finish, so the caller receives both.
                if (LaunchMode.isForResult()) {
                    seed = StringTable.seed();
                    sendBroadcastAction(StringTable.lookup(6,
                            seed * 3 % seed == 0 ? "" : StringTable.lookup(9, "")));
                }
                // With an activity, nextUrl comes from a lookup, and whether that value is empty
                // decides between a page event and a plain event. Without one, nextUrl is "" and a
                // plain event is logged.
                if (activity != null) {
                    if (LaunchMode.isForResult()) {
                        activity.setResult(100001);
                    }
                    activity.finish();
                    seed = StringTable.seed();
                    nextUrl = StringTable.lookup(105,
                            seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 100));
                } else {
                    nextUrl = "";
                }
                break;
            case 1:
                seed = StringTable.seed();
                screenId = StringTable.lookup(1197,
                        seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 8));
                // Cases 1 to 5 and 7 to 10 share this pattern: finish the attached activity if
                // there is one, mark closeScreen, and log a plain event. With no activity,
                // closeScreen stays false in that event.
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 2:
                seed = StringTable.seed();
                screenId = StringTable.lookup(5,
                        seed * 2 % seed != 0 ? StringDecoder.decode("", 101) : "");
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 3:
                seed = StringTable.seed();
                screenId = StringTable.lookup(5,
                        seed * 5 % seed != 0 ? StringDecoder.decode("", 94) : "");
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 4:
                seed = StringTable.seed();
                screenId = StringTable.lookup(-4,
                        seed * 2 % seed != 0 ? StringTable.lookup(105, "") : "");
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 5:
                seed = StringTable.seed();
                screenId = StringTable.lookup(-75,
                        seed * 2 % seed != 0 ? StringTable.lookup(70, "") : "");
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 6:
                // Case 6 only logs a plain event with closeScreen false; the screen stays open.
                seed = StringTable.seed();
                screenId = StringTable.lookup(3,
                        seed * 3 % seed == 0 ? "" : StringTable.lookup(83, ""));
                nextUrl = "";
                break;
            case 7:
                seed = StringTable.seed();
                screenId = StringTable.lookup(143,
                        seed * 5 % seed != 0 ? StringDecoder.decode("", 60) : "");
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 8:
                seed = StringTable.seed();
                screenId = StringTable.lookup(77,
                        seed * 2 % seed != 0 ? StringTable.lookup(49, "") : "");
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 9:
                seed = StringTable.seed();
                screenId = StringTable.lookup(99,
                        seed * 2 % seed != 0 ? StringDecoder.decode("", 40) : "");
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 10:
                seed = StringTable.seed();
                screenId = StringTable.lookup(50,
                        seed * 3 % seed == 0 ? "" : StringTable.lookup(75, ""));
                if (activity != null) {
                    activity.finish();
                    closeScreen = true;
                }
                nextUrl = "";
                break;
            case 11:
                if (this.activity != null) {
                    // The alert is shown only when the language check reports false; nextUrl null
                    // makes this a page event.
                    LanguageChecker.check(this.activity, new LanguageChecker.Callback() {
                        @Override
                        public void onResult(boolean isDpEnglish) {
                            if (!isDpEnglish)
                                AlertDialogs.showAlert(activity);
                        }
                    });
                }
                seed = StringTable.seed();
                screenId = StringTable.lookup(68,
                        seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 103));
                nextUrl = null;
                break;
            case 12:
                // Case 12 updates the version through the account manager, then logs a page event.
                DCDAccountManager.getInstance().updateVersion();
                seed = StringTable.seed();
                screenId = StringTable.lookup(54,
                        seed * 3 % seed != 0 ? StringTable.lookup(27, "") : "");
                nextUrl = null;
                break;
            default:
                nextUrl = "";
                break;
        }

        // Fire analytics
        if (screenId != null) {
            // Same rule as in onNegative: a null or non-empty nextUrl gives a page event with it,
            // and "" gives a plain event carrying closeScreen.
            if (nextUrl == null || !nextUrl.isEmpty()) {
                seed = StringTable.seed();
                AnalyticsTracker.getInstance().logPageEvent(screenId,
                        StringTable.lookup(160, seed * 3 % seed != 0 ? StringDecoder.decode("", 100) : ""),
                        nextUrl);
            } else {
                seed = StringTable.seed();
                AnalyticsTracker.getInstance().logEvent(screenId,
                        StringTable.lookup(-27, seed * 5 % seed == 0 ? "\n\r" : StringDecoder.decode("", 28)),
                        closeScreen);
            }
        }
    }
}
