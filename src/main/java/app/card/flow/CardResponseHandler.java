/*
 * Turns the card-information API response into navigation, error dialogs and analytics events
 * through one shared handler. handleResponse branches on the HTTP status. A 200 goes through
 * processCardInfo, which reads the return code inside the card data and yields a response code and
 * a routing code. Other statuses go to handleErrorResponse or straight to an error dialog after
 * the loading indicator is hidden. A valid credit card is cached and saved through
 * CardSyncManager, and only that save callback routes onward; every other outcome routes at once
 * through routeAfterResult, which launches a follow-up screen or finishes the login screen.
 */
package app.card.flow;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.api2.BaseApiResponse;
import app.api2.CardSyncManager;
import app.api2.ErrorCodeList;
import app.storage.CardInformationCache;
import cipher.StringCipher;
import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.activity.DAccountLoginActivity;
import com.ixvano.android.dcard.activity.DCardRegistrationActivity;
import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.activity.LoginTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.DCAladinInfo;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCServerBaseObject;
import com.ixvano.android.dcard.model.http.apiobjects.DCSystemErrorResponse;
import app.dialog.ErrorDialogs;
import strings.StringTable;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

import java.io.Serializable;

/** Handles the card information response and related session and error events. */
public final class CardResponseHandler extends BaseUrlHandler {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same handler and its state.
     */
    private static final CardResponseHandler instance = new CardResponseHandler();
    /**
     * Static, so it is shared across the whole process rather than held per handler.
     * setCurrentActivity fills it and clearActivity empties it. While it is set, routeAfterResult
     * prefers it over the inherited activity.
     */
    private static FragmentActivity currentActivity;

    private CardResponseHandler() {}

    public static CardResponseHandler getInstance() {
        return instance;
    }

    @Override
    public void onStart(String screenId) {
        TextUtils.isEmpty(screenId);
    }

    /**
     * Maps a session event name to an analytics category, opens the default URL when an activity
     * is present, then logs either a plain event or a page event. Empty or null names return
     * before anything is logged.
     */
    @Override
    public void onSessionEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        int eventIndex;
        // Switching on the hash first and then calling equals confirms the match, because
        // different strings can share a hash. A hash hit whose text differs becomes -1 and logs
        // nothing.
        switch (eventName.hashCode()) {
            case -1355291742: {
                int seed = StringTable.seed();
                if (eventName.equals(StringTable.decode(70, seed * 4 % seed != 0 ? StringTable.decode(88, "") : ""))) {
                    eventIndex = 0;
                } else {
                    eventIndex = -1;
                }
                break;
            }
            case -1355291741: {
                int seed = StringTable.seed();
                if (eventName.equals(StringTable.decode(495, seed * 2 % seed == 0 ? "" : StringTable.decode(121, "")))) {
                    eventIndex = 1;
                } else {
                    eventIndex = -1;
                }
                break;
            }
            default:
                eventIndex = -1;
                break;
        }

        // The category stays null for unknown events, which skips logging entirely. The screen
        // starts as "" so that, when no activity is available, the plain-event branch below is
        // taken.
        String analyticsCategory = null;
        String analyticsScreen = "";

        // Both known events do the same thing apart from the category. The value returned by
        // openDefaultUrl becomes the screen name for the page event.
        switch (eventIndex) {
            case 0: {
                int seed = StringTable.seed();
                analyticsCategory = StringTable.decode(37, seed * 5 % seed != 0 ? StringCipher.decode("", 111) : "");
                if (activity != null) {
                    analyticsScreen = UrlNavigator.openDefaultUrl(activity);
                }
                break;
            }

            case 1: {
                int seed = StringTable.seed();
                analyticsCategory = StringTable.decode(3, seed * 3 % seed != 0 ? StringTable.decode(78, "") : "");
                if (activity != null) {
                    analyticsScreen = UrlNavigator.openDefaultUrl(activity);
                }
                break;
            }

            default:
                break;
        }

        // Record the analytics event.
        if (analyticsCategory != null) {
            // A null screen is not empty, so it takes the else branch and is passed to
            // logPageEvent as null. Only an exactly empty screen is logged as a plain event.
            if (analyticsScreen != null && analyticsScreen.isEmpty()) {
                int seed = StringTable.seed();
                AnalyticsTracker.getInstance().logEvent(analyticsCategory,
                        StringTable.decode(27, seed * 3 % seed == 0 ? "" : StringTable.decode(3, "")), false);
            } else {
                int seed = StringTable.seed();
                AnalyticsTracker.getInstance().logPageEvent(analyticsCategory,
                        StringTable.decode(25, seed * 2 % seed == 0 ? "" : StringCipher.decode("", 126)), analyticsScreen);
            }
        }
    }

    /**
     * Error types are handled only as analytics here; the same path is used by handleAction, with
     * no payload.
     */
    @Override
    public void onError(String errorType) {
        showErrorDialog(errorType, null);
    }

    /**
     * Returns -2 when no response code applies, 0 for a cached valid card, and 1 when
     * authentication has expired (status 302 or a 200 with no card data). Routing always happens
     * as a side effect, either at once or after the card is saved.
     */
    public int handleResponse(BaseApiResponse response) {

        // Without an activity no dialog can be shown, so routing is attempted with code 0 (a
        // result of 0 for the login screen) and -2 is returned.
        if (activity == null) {
            routeAfterResult(0);
            return -2;
        }

        // The sub code is the routing code passed to routeAfterResult. It stays 0 unless
        // processCardInfo sets -1 (valid card) or 1997 (card not registered).
        int responseCode = -2;
        int subResponseCode = 0;
        int statusCode;
        if (response != null) {
            statusCode = response.getStatusCode();
            switch (statusCode) {
                case 200:
                    int[] cardInfoResult = processCardInfo(activity, response);
                    responseCode = cardInfoResult[0];
                    subResponseCode = cardInfoResult[1];
                    break;

                // A redirect is treated as an expired session; the returned 1 lets the caller tell
                // it apart from other failures, while routing still uses sub code 0.
                case 302:
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showAuthenticationExpired(activity, 1);
                    responseCode = 1;
                    break;

                // Both 400 and 500 carry a server error body, so they share one handler that
                // decides between the detailed and the generic login error dialog.
                case 400:
                case 500:
                    handleErrorResponse(activity, response);
                    break;

                // A status of 0 is handled the same way as a null response: both show the
                // no-server-response dialog.
                case 0:
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showNoServerResponse(activity, 1, true);
                    break;

                default:
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showLoginErrorWithUser(activity, String.valueOf(statusCode), 1, true);
                    break;
            }
        } else {
            LoadingIndicatorHolder.getInstance().hide();
            ErrorDialogs.showNoServerResponse(activity, 1, true);
        }

        // responseCode is 0 only through the 200 branch, so the response is non-null here.
        // Example: valid card, cardInfoResult {0, -1}, then the data is saved and the callback
        // calls routeAfterResult(-1), which launches LoginTopActivity.
        if (responseCode == 0) {
            int resultCode = subResponseCode;
            CardSyncManager.getInstance(activity).saveCardInformation((DCCardInformation) response.getData(),
                    () -> proceedWithResult(resultCode));
        } else {
            // Failures route at once with their sub code. Example: not registered gives {-2,
            // 1997}, so the registration screen opens without saving anything.
            routeAfterResult(subResponseCode);
        }
        return responseCode;
    }

    /**
     * Returns {responseCode, routingCode}. Only return-code index 0 with a valid credit type
     * yields {0, -1}, and only indexes 1 and 2 yield a routing code of 1997. Every other path
     * keeps routing code 0, and missing card data yields {1, 0}.
     */
    private int[] processCardInfo(FragmentActivity activity, BaseApiResponse response) {

        DCCardInformation cardInfo = (DCCardInformation) response.getData();
        int statusCode = response.getStatusCode();

        int responseCode = -2;
        int processResult = 0;

        if (cardInfo != null) {
            DCAladinInfo aladinInfo = cardInfo.getAladinInfo();
            // A missing info object becomes "", whose hash is 0. That falls to the default case
            // and is then checked against ErrorCodeList like any unknown code.
            String rtn = aladinInfo != null ? aladinInfo.getRtn() : "";

            // Map the return code to a branch index; unmatched codes fall to the default branch.
            int rtnIndex = 4;
            switch (rtn.hashCode()) {
                case 45806640: {
                    int seed = StringTable.seed();
                    if (rtn.equals(StringTable.decode(1575, seed * 3 % seed == 0 ? "789:;" : StringCipher.decode("", 123)))) {
                        rtnIndex = 0;
                    } else {
                        rtnIndex = -1;
                    }
                    break;
                }
                case 82092078: {
                    int seed = StringTable.seed();
                    if (rtn.equals(StringTable.decode(-90, seed * 5 % seed != 0 ? StringCipher.decode("", 41) : ""))) {
                        rtnIndex = 6;
                    } else {
                        rtnIndex = -1;
                    }
                    break;
                }
                case 82094000: {
                    int seed = StringTable.seed();
                    if (rtn.equals(StringTable.decode(735, seed * 2 % seed == 0 ? "" : StringCipher.decode("", 108)))) {
                        rtnIndex = 1;
                    } else {
                        rtnIndex = -1;
                    }
                    break;
                }
                case 82094968: {
                    int seed = StringTable.seed();
                    if (rtn.equals(StringTable.decode(4, seed * 4 % seed != 0 ? StringTable.decode(63, "") : ""))) {
                        rtnIndex = 2;
                    } else {
                        rtnIndex = -1;
                    }
                    break;
                }
                case 82095922: {
                    int seed = StringTable.seed();
                    if (rtn.equals(StringTable.decode(-39, seed * 3 % seed != 0 ? StringTable.decode(20, "") : ""))) {
                        rtnIndex = 3;
                    } else {
                        rtnIndex = -1;
                    }
                    break;
                }
                // On a confirmed match this case leaves the starting value 4, which shares the
                // PIN-lock branch with index 3; a mismatch becomes -1.
                case 82095923: {
                    int seed = StringTable.seed();
                    if (!rtn.equals(StringTable.decode(51, seed * 3 % seed == 0 ? "" : StringTable.decode(95, "")))) {
                        rtnIndex = -1;
                    }
                    break;
                }
                case 82096883: {
                    int seed = StringTable.seed();
                    if (rtn.equals(StringTable.decode(17, seed * 5 % seed == 0 ? "" : StringTable.decode(66, "")))) {
                        rtnIndex = 5;
                    } else {
                        rtnIndex = -1;
                    }
                    break;
                }
                default:
                    rtnIndex = -1;
                    break;
            }

            // Each branch except a valid card hides the loading indicator before showing its
            // dialog, so the spinner never stays behind a dialog.
            switch (rtnIndex) {
                case 0:
                    // The card is cached and the login state logged before routing, so screens
                    // reached through routing code -1 can read the cached information.
                    if (cardInfo.isValidCreditType()) {
                        CardInformationCache.getInstance().setCardInformation(cardInfo);
                        AnalyticsTracker.getInstance().logLoginState();
                        responseCode = 0;
                        processResult = -1;
                    } else {
                        LoadingIndicatorHolder.getInstance().hide();
                        ErrorDialogs.showInvalidCreditType(activity, 1);
                    }
                    break;

                // No dialog is shown here; routing code 1997 makes routeAfterResult open
                // DCardRegistrationActivity instead.
                case 1:
                case 2:
                    LoadingIndicatorHolder.getInstance().hide();
                    processResult = 1997;
                    break;

                case 3:
                case 4:
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showPinCodeLock(activity, 1);
                    break;

                case 5:
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showPinMismatch(activity, 1, true);
                    break;

                case 6:
                    LoadingIndicatorHolder.getInstance().hide();
                    ErrorDialogs.showAladinServerError(activity, rtn, 1, true);
                    break;

                // Unmatched return codes listed in ErrorCodeList get a center-inquiry dialog
                // carrying the code itself. Any other code falls back to the generic login error
                // keyed by the HTTP status.
                default:
                    if (ErrorCodeList.codes.contains(rtn)) {
                        LoadingIndicatorHolder.getInstance().hide();
                        ErrorDialogs.showCenterInquiry(activity, rtn, 1, true);
                    } else {
                        LoadingIndicatorHolder.getInstance().hide();
                        ErrorDialogs.showLoginErrorWithUser(activity, String.valueOf(statusCode), 1, true);
                    }
                    break;
            }
        } else {
            // A 200 with no card data is treated like a 302, as an expired session with response
            // code 1.
            LoadingIndicatorHolder.getInstance().hide();
            ErrorDialogs.showAuthenticationExpired(activity, 1);
            responseCode = 1;
        }
        return new int[]{responseCode, processResult};
    }

    /**
     * Shows the detailed login error only for a 400 or 500 whose error code isKnownErrorCode
     * accepts. A missing body or an unrecognised code gets the generic dialog keyed by the status
     * code.
     */
    private void handleErrorResponse(FragmentActivity activity, BaseApiResponse response) {

        int statusCode = response.getStatusCode();
        // The data is cast to DCCardInformation but only the base-object accessors are used, so
        // the error code and the nested system error come from the shared server object.
        DCServerBaseObject cardInfo = (DCCardInformation) response.getData();

        if (cardInfo != null) {
            String rtn = cardInfo.getResponseErrorCode();
            // When the top-level error code is empty, the business error code inside the system
            // error response is used instead. It stays empty if that chain has no business part.
            if (TextUtils.isEmpty(rtn)) {
                DCSystemErrorResponse errorBase = cardInfo.getDCSystemErrorResponse();
                if (errorBase != null && errorBase.getBusiness() != null) {
                    rtn = errorBase.getBusiness().getResponseErrorCode();
                }
            }

            if (isKnownErrorCode(statusCode, rtn)) {
                LoadingIndicatorHolder.getInstance().hide();
                ErrorDialogs.showLoginError(activity, String.valueOf(statusCode), rtn, 1, true);
            } else {
                LoadingIndicatorHolder.getInstance().hide();
                ErrorDialogs.showLoginErrorWithUser(activity, String.valueOf(statusCode), 1, true);
            }
        } else {
            LoadingIndicatorHolder.getInstance().hide();
            ErrorDialogs.showLoginErrorWithUser(activity, String.valueOf(statusCode), 1, true);
        }
    }

    /**
     * Records an analytics event for the given error type.
     */
    public void showErrorDialog(String type, Serializable serializable) {

        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Map the error type to a branch index; unmatched types fall to the default branch.
        int typeIndex = 6;
        // Same hash-then-equals matching as the session events, over nine error types. Any type
        // that matches no known string gets -1 and no analytics event.
        switch (type.hashCode()) {
            case -1355292706: {
                int seed = StringCipher.seed();
                if (type.equals(StringCipher.decode(seed * 4 % seed != 0 ? StringTable.decode(35, "") : "", -68))) {
                    typeIndex = 0;
                } else {
                    typeIndex = -1;
                }
                break;
            }
            case -1355292705: {
                int seed = StringCipher.seed();
                if (type.equals(StringCipher.decode(seed * 4 % seed == 0 ? "" : StringCipher.decode("", 20), 2115))) {
                    typeIndex = 1;
                } else {
                    typeIndex = -1;
                }
                break;
            }
            case -1355291745: {
                int seed = StringCipher.seed();
                if (type.equals(StringCipher.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(41, ""), 6))) {
                    typeIndex = 2;
                } else {
                    typeIndex = -1;
                }
                break;
            }
            case -1355291743: {
                int seed = StringCipher.seed();
                if (type.equals(StringCipher.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(73, ""), 3021))) {
                    typeIndex = 3;
                } else {
                    typeIndex = -1;
                }
                break;
            }
            // A confirmed match here keeps the starting value 6, which is the case-6 action below.
            case -1355291742: {
                int seed = StringCipher.seed();
                if (!type.equals(StringCipher.decode(seed * 2 % seed != 0 ? StringTable.decode(96, "") : "", 1225))) {
                    typeIndex = -1;
                }
                break;
            }
            case -1355291741: {
                int seed = StringCipher.seed();
                if (type.equals(StringCipher.decode(seed * 2 % seed != 0 ? StringTable.decode(44, "") : "", 51))) {
                    typeIndex = 7;
                } else {
                    typeIndex = -1;
                }
                break;
            }
            case -1355290784: {
                int seed = StringCipher.seed();
                if (type.equals(StringCipher.decode(seed * 3 % seed == 0 ? "" : StringCipher.decode("", 15), 6))) {
                    typeIndex = 8;
                } else {
                    typeIndex = -1;
                }
                break;
            }
            case 1130938679: {
                int seed = StringCipher.seed();
                if (type.equals(StringCipher.decode(seed * 4 % seed == 0 ? "" : StringCipher.decode("", 111), -27))) {
                    typeIndex = 4;
                } else {
                    typeIndex = -1;
                }
                break;
            }
            case 1130938712: {
                int seed = StringCipher.seed();
                if (type.equals(StringCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode("", 80) : "", 116))) {
                    typeIndex = 5;
                } else {
                    typeIndex = -1;
                }
                break;
            }
            default:
                typeIndex = -1;
                break;
        }

        String analyticsAction;

        switch (typeIndex) {
            case 0: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 5 % seed == 0 ? "" : StringCipher.decode("", 56), 459);
                break;
            }

            case 1: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(8, ""), 1425);
                break;
            }

            case 2: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 2 % seed == 0 ? "" : StringCipher.decode("", 51), 1425);
                break;
            }

            case 3: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(115, ""), 5);
                break;
            }

            case 4: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 3 % seed == 0 ? "" : StringCipher.decode("", 84), 170);
                break;
            }

            case 5: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 5 % seed != 0 ? StringTable.decode(94, "") : "", 663);
                break;
            }

            case 6: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 4 % seed != 0 ? StringTable.decode(120, "") : "", 97);
                break;
            }

            case 7: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 101) : "", -28);
                break;
            }

            case 8: {
                int seed = StringCipher.seed();
                analyticsAction = StringCipher.decode(seed * 3 % seed != 0 ? StringTable.decode(49, "") : "", -64);
                break;
            }

            default:
                analyticsAction = null;
                break;
        }

        // Every known type logs one plain event with the same second argument, differing only in
        // the action name.
        if (analyticsAction != null) {
            int seed = StringCipher.seed();
            AnalyticsTracker.getInstance().logEvent(analyticsAction,
                    StringCipher.decode(seed * 4 % seed == 0 ? "" : StringCipher.decode("", 25), 893), false);
        }
    }

    /**
     * Used as the save callback from handleResponse, so routing waits until CardSyncManager
     * reports the card information is saved.
     */
    private void proceedWithResult(int mResponseCode) {
        routeAfterResult(mResponseCode);
    }

    /**
     * Routing codes: -1 opens LoginTopActivity and 1997 opens registration, both from
     * DcardTopActivity. For DAccountLoginActivity the code becomes the activity result, where -1
     * equals Activity.RESULT_OK and 0 equals RESULT_CANCELED. Other codes on DcardTopActivity, and
     * other activity types, do nothing.
     */
    private void routeAfterResult(int resultCode) {

        // The static current activity wins when set. This lets routing reach the screen registered
        // through setCurrentActivity even if the inherited activity refers to another one.
        FragmentActivity targetActivity = currentActivity != null ? currentActivity : activity;

        if (targetActivity instanceof DcardTopActivity) {

            boolean isBlockFlowA = DCardApplication.getInstance().isDisplayingApplicationPrivacyPolicyActivity();
            boolean isBlockFlowB = DCardApplication.getInstance().isDisplayingVersionUp();

            // While the privacy-policy or version-up screen is showing, the dialog is closed and
            // all navigator-managed screens are closed instead of navigating, so no login or
            // registration screen opens on top of them.
            if (isBlockFlowA || isBlockFlowB) {
                SessionState.closeDialog(targetActivity);
                ActivityNavigator.from(targetActivity).closeAll();

                return;
            }

            switch (resultCode) {
                case -1:
                    // The current tab is passed along so LoginTopActivity knows which tab was
                    // active. Request code 1992 identifies this launch when the result comes back.
                    Intent intentResultOK = new Intent(targetActivity, LoginTopActivity.class);
                    int seed = StringCipher.seed();
                    intentResultOK.putExtra(StringCipher.decode(seed * 3 % seed != 0 ? StringCipher.decode("", 33) : "", 110),
                            ((DcardTopActivity) targetActivity).getCurrentTab());
                    targetActivity.startActivityForResult(intentResultOK, 1992);
                    break;
                // Request code 1994 identifies the registration launch when its result comes back.
                case 1997:
                    Intent intentResultNotRegistered = new Intent(targetActivity, DCardRegistrationActivity.class);
                    targetActivity.startActivityForResult(intentResultNotRegistered, 1994);
                    break;
            }

        } else if (targetActivity instanceof DAccountLoginActivity) {
            // Finishing right after setResult hands the routing code back to whichever screen
            // started the login activity.
            targetActivity.setResult(resultCode);
            targetActivity.finish();
        }
    }

    /**
     * Accepts two specific error codes for status 400 and two for status 500. Any other status, or
     * an empty or null code, returns false, so the generic dialog is used.
     */
    private boolean isKnownErrorCode(int statusCode, String missionCd) {
        if (!TextUtils.isEmpty(missionCd)) {
            if (statusCode == 400) {
                int seed = StringCipher.seed();
                if (missionCd.equals(StringCipher.decode(seed * 5 % seed != 0 ? StringTable.decode(75, "") : "", 86))) {
                    return true;
                }
                int seed2 = StringCipher.seed();
                if (missionCd.equals(StringCipher.decode(seed2 * 4 % seed2 != 0 ? StringCipher.decode("", 70) : "", 295))) {
                    return true;
                }
            } else if (statusCode == 500) {
                int seed = StringCipher.seed();
                if (missionCd.equals(StringCipher.decode(seed * 4 % seed == 0 ? "" : StringCipher.decode("", 62), 4))) {
                    return true;
                }
                int seed2 = StringCipher.seed();
                if (missionCd.equals(StringCipher.decode(seed2 * 4 % seed2 == 0 ? "" : StringTable.decode(5, ""), 3))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets both the shared static activity used by routeAfterResult and the inherited fragment
     * target, so both should be cleared together through clearActivity.
     */
    public void setCurrentActivity(FragmentActivity activity) {
        currentActivity = activity;
        setFragment(activity);
    }

    /**
     * Clears the shared activity, so later routing falls back to the inherited activity field.
     */
    public void clearActivity() {
        currentActivity = null;
        clearFragment();
    }

    /**
     * An action is treated exactly like an error type, so it only produces an analytics event.
     */
    public void handleAction(String type, Serializable serializable) {
        showErrorDialog(type, serializable);
    }
}
