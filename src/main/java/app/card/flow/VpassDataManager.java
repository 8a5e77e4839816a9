/*
 * Coordinates refreshes of several kinds of account data (card, payment, annual payment, coupon,
 * point and queued/account results) for a single shared instance. Callers register a
 * RefreshCallback through an add*Listener method; each kind keeps its own listener list and
 * loading flag, so only the first registration starts a request and later ones just wait on the
 * same load. When a load completes, a save* method writes the response, or a placeholder marked as
 * maintenance, into a cache, and a finish* method either notifies the listeners with success or,
 * when the cache reports that login is needed, notifies failure and starts the login flow through
 * startRefresh. Dialogs, alerts and login screens all go through the activity set with
 * setActivity, and suppressErrorDialog lets error dialogs wait until resumeErrorDisplay replays
 * them.
 */
package app.card.flow;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.api2.ApiCallback;
import app.api2.ApiRequestExecutor;
import app.api2.BaseApiResponse;
import app.api2.AsyncApiLoader;
import app.cipher.TextDecoder;
import app.dialog.ErrorDialogs;
import app.prefs.UserPrefs;
import app.storage.AuthTokenStore;
import app.storage.CardInformationCache;
import app.storage.LoginStateManager;
import app.storage.PaymentCache;
import app.storage.PaymentRepository;
import app.storage.VpassCache;
import app.storage.VpassResultCache;
import app.text.StringDecoder;
import app.util.AlertDialogs;
import app.util.AnalyticsTracker;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.activity.LoginTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCIDCouponInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentAnnualInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation;
import com.ixvano.android.dcard.model.http.apiobjects.WeeklyDayRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Besides the refresh coordination, overrides the three button hooks of BaseUrlHandler; only
 * onPositive does any work.
 */
public class VpassDataManager extends BaseUrlHandler {


    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to reach it.
     */
    private static final VpassDataManager instance = new VpassDataManager();

    /**
     * Host screen for dialogs, alerts and login screens. While it is null, startRefresh,
     * onLoginCheckResult, showErrorDialog and the verify response handler return early without
     * calling any callback.
     */
    private FragmentActivity activity;
    /**
     * Each loading flag is true while a request of its kind is in flight, so repeated add*Listener
     * calls only append to the list. The finish* methods and clearAllCallbacks set them back to
     * false.
     */
    private boolean cardLoading;
    private boolean paymentLoading;
    private boolean couponLoading;
    private boolean pointLoading;
    private boolean callbackLoading;

    /**
     * Raw lists of RefreshCallback, always accessed while synchronized on the list itself. The
     * notify* methods clear a list after notifying it, so each listener hears about at most one
     * load.
     */
    private List cardListeners;
    private List paymentListeners;
    private List couponListeners;
    private List pointListeners;
    /**
     * Four queues for queued and account loads, all sharing callbackLoading. finishQueuedRefresh
     * and notifyQueuedListeners choose among them by two flags: (false,false) idle, (false,true)
     * secondary, (true,false) primary, (true,true) combined. addQueuedListener fills idle or
     * secondary, addAccountListener fills primary or combined.
     */
    private List idleCallbacks;
    private List primaryCallbacks;
    private List secondaryCallbacks;
    private List combinedCallbacks;

    /**
     * While true, showErrorDialog returns without showing anything; resumeErrorDisplay clears it
     * and replays the highest-priority pending error.
     */
    private boolean suppressErrorDialog;

    /**
     * Set to the number of loads a registration starts: one or two card sources in
     * addCardListener, one per point id in addPointListener. clearAllCallbacks resets both to
     * zero.
     */
    int cardPendingCount = 0;
    int pointPendingCount = 0;

    /**
     * Every list is created here and no method in this class reassigns them, so the null checks
     * elsewhere only guard against that changing.
     */
    private VpassDataManager() {
        cardListeners = new ArrayList<>();
        paymentListeners = new ArrayList<>();
        couponListeners = new ArrayList<>();
        pointListeners = new ArrayList<>();
        idleCallbacks = new ArrayList<>();
        primaryCallbacks = new ArrayList<>();
        secondaryCallbacks = new ArrayList<>();
        combinedCallbacks = new ArrayList<>();

        suppressErrorDialog = false;
    }

    /**
     * Runs once the point loads are done. The repository's point status is refreshed first,
     * because needsPointRetry reads the result of that refresh.
     */
    final void finishPointRefresh() {
        PaymentRepository.getInstance().refreshPointStatus();
        if (PaymentRepository.getInstance().needsPointRetry()) {
            RefreshCallback first = null;
            if (pointListeners != null) {
                synchronized (pointListeners) {
                    // The last-added listener is captured before notifyPointListeners clears the
                    // list, otherwise it would be lost; an empty list leaves it null and
                    // startRefresh then runs with no callback to finish.
                    int last = pointListeners.size() - 1;
                    if (last >= 0) {
                        first = (RefreshCallback) pointListeners.get(last);
                    }
                }
            }
            notifyPointListeners(false);
            // The flag is cleared before the login flow starts, so a registration made during
            // login starts a fresh load rather than waiting on this finished one.
            pointLoading = false;
            startRefresh(first, true);
        } else {
            // No retry needed: at most one error dialog is shown, for the first tagged result that
            // asks for one, before listeners hear success.
            handleFirstErrorFromList();
            notifyPointListeners(true);
            pointLoading = false;
        }
    }

    /**
     * Same capture, notify, clear and login order as finishPointRefresh, driven by
     * PaymentCache.isLoginRequired after saveAnnualInfo has filled the cache.
     */
    private void finishPaymentRefresh() {
        if (PaymentCache.getInstance().isLoginRequired()) {
            RefreshCallback first = null;
            if (paymentListeners != null) {
                synchronized (paymentListeners) {
                    int last = paymentListeners.size() - 1;
                    if (last >= 0) {
                        first = (RefreshCallback) paymentListeners.get(last);
                    }
                }
            }
            notifyPaymentListeners(false);
            paymentLoading = false;
            startRefresh(first, true);
        } else {
            // Passing true lets handleAnnualResult record the end date when not logged in and the
            // annual info has no error.
            handleAnnualResult(true);
            notifyPaymentListeners(true);
            paymentLoading = false;
        }
    }

    /**
     * Card loads finish here; needsPaymentRetry decides between the login flow and the error
     * dialogs.
     */
    final void finishCardRefresh() {
        if (PaymentRepository.getInstance().needsPaymentRetry()) {
            RefreshCallback first = null;
            if (cardListeners != null) {
                synchronized (cardListeners) {
                    int last = cardListeners.size() - 1;
                    if (last >= 0) {
                        first = (RefreshCallback) cardListeners.get(last);
                    }
                }
            }
            notifyCardListeners(false);
            cardLoading = false;
            startRefresh(first, true);
        } else {
            // Passing true lets handlePaymentErrors record the last check date when both payment
            // results are error-free and the user is not logged in.
            handlePaymentErrors(true);
            notifyCardListeners(true);
            cardLoading = false;
        }
    }

    /**
     * Three outcomes: login needed (notify false and start login), global id check passed (notify
     * false, no login) and plain success (notify true). The flags pick the queue; for example chk1
     * true and chk2 false picks primaryCallbacks.
     */
    final void finishQueuedRefresh(boolean chk1, boolean chk2) {
        RefreshCallback first;
        if (VpassResultCache.getInstance().needsLogin()) {
            // The two flags select one of the four callback queues
            List pick;
            if (chk1 || chk2) {
                if (chk1) {
                    if (chk2) {
                        pick = combinedCallbacks;
                    } else {
                        pick = primaryCallbacks;
                    }
                } else {
                    pick = secondaryCallbacks;
                }
            } else {
                pick = idleCallbacks;
            }
            first = null;
            if (pick != null) {
                synchronized (pick) {
                    int last = pick.size() - 1;
                    if (last >= 0) {
                        first = (RefreshCallback) pick.get(last);
                    }
                }
            }
            notifyQueuedListeners(false, chk1, chk2);
            callbackLoading = false;
            // Unlike the other finish methods, the login refresh here passes false on to
            // MessageActionHandler.resolveResult.
            startRefresh(first, false);
        } else if (VpassResultCache.getInstance().isGlobalIdCheckPassed()) {
            // In both remaining branches the loading flag is cleared before notification, so a
            // listener that registers again from onStatusChanged starts a new load.
            callbackLoading = false;
            notifyQueuedListeners(false, chk1, chk2);
        } else {
            callbackLoading = false;
            notifyQueuedListeners(true, chk1, chk2);
        }
    }

    /**
     * Reads the stored credit number (null when no card information is cached), marks login as in
     * progress, then asks for card verification. The response is passed to ContactActionHandler
     * together with that number and a button handler that finishes the flow.
     */
    private void verifyCardThenLogin(final String token, final RefreshCallback callback) {
        DCCardInformation info = CardInformationCache.getInstance().getCardInformation();
        final String num = info == null ? null : info.getCreditNumber();
        LoginStateManager.getInstance().setLoginInProgress(true);
        ApiRequestExecutor.getInstance().verifyCard(new ApiCallback() {
            private static void handleLoginDialogResult(FragmentActivity act, String tok, RefreshCallback cb, int btn) {
                SessionState.closeDialog(act);
                // Only button values -2 and 0 continue to login; any other value ends the flow
                // with onFinished(false), or silently when no callback was given.
                if (btn != -2 && btn != 0) {
                    if (cb != null) {
                        cb.onFinished(false);
                        return;
                    }
                    return;
                }
                // The token is stored before the login screen opens, and it is stored even when
                // the activity is not a DcardTopActivity; in that case no screen opens and the
                // callback is never called.
                AuthTokenStore.getInstance().setToken(tok);
                if (act instanceof DcardTopActivity) {
                    Intent intent = new Intent(act, LoginTopActivity.class);
                    int seed0 = StringDecoder.nextSeed();
                    intent.putExtra(StringDecoder.decode(seed0 * 3 % seed0 != 0 ? StringDecoder.decode("", 48) : "", 551), ((DcardTopActivity) act).getCurrentTab());
                    int seed1 = StringDecoder.nextSeed();
                    intent.putExtra(StringDecoder.decode(seed1 * 4 % seed1 != 0 ? TextDecoder.decode(98, "") : "", 3), 0);
                    // Request code 1998 lets the activity's onActivityResult recognise the return
                    // from this login screen; the extras carry the current tab and 0.
                    act.startActivityForResult(intent, 1998);
                }
            }

            @Override
            public void onResult(Object result) {
                handleResponse((BaseApiResponse) result);
            }

            public void handleResponse(BaseApiResponse result) {
                // The activity is read when the response arrives, not when the request was made,
                // so a response that arrives after clearActivity is dropped without calling the
                // callback.
                final FragmentActivity act = VpassDataManager.this.activity;
                if (act == null) return;
                ContactActionHandler.getInstance().processResponse(result, num, false,
                        button -> handleLoginDialogResult(act, token, callback, button));
            }
        });
    }

    /**
     * Always returns the one instance created at class load.
     */
    public static VpassDataManager getInstance() {
        return instance;
    }

    /**
     * Returns true once a dialog was requested for the annual info, even if showErrorDialog then
     * skips it because of suppression or no activity. With flag false (the replay from
     * resumeErrorDisplay) no date is written.
     */
    private boolean handleAnnualResult(boolean flag) {
        boolean shown = false;
        DCVpassResultInformation info = PaymentCache.getInstance().getPaymentAnnualInfo();
        if (info != null && info.isNeedShowErrorDialog()) {
            showErrorDialog(info);
            shown = true;
        }
        if (flag && !LoginStateManager.getInstance().isLoggedIn()) {
            if (info != null && !info.hasError()) {
                UserPrefs.getInstance().setEndDate(new Date(System.currentTimeMillis()));
            }
        }
        return shown;
    }

    /**
     * Walks the tag ids from UserPrefs in order and looks up each one's result; only the first
     * result that needs a dialog is shown, so at most one dialog appears. A null tag list shows
     * nothing.
     */
    private void handleFirstErrorFromList() {
        List ids = UserPrefs.getInstance().getTags();
        if (ids != null) {
            Iterator it = ids.iterator();
            DCVpassResultInformation found = null;
            while (it.hasNext()) {
                DCVpassResultInformation c = PaymentRepository.getInstance().getResultInfo((String) it.next());
                if (c != null && c.isNeedShowErrorDialog()) {
                    found = c;
                    break;
                }
            }
            if (found != null) {
                showErrorDialog(found);
            }
        }
    }

    /**
     * The first payment result takes precedence over the second, so at most one dialog is
     * requested; the result tells callers whether one was.
     */
    private boolean handlePaymentErrors(boolean flag) {
        boolean shown = true;
        DCVpassResultInformation p1 = PaymentRepository.getInstance().getPaymentResult();
        DCVpassResultInformation p2 = PaymentRepository.getInstance().getSecondPaymentResult();
        if (p1 != null && p1.isNeedShowErrorDialog()) {
            showErrorDialog(p1);
        } else if (p2 != null && p2.isNeedShowErrorDialog()) {
            showErrorDialog(p2);
        } else {
            shown = false;
        }
        if (flag && !LoginStateManager.getInstance().isLoggedIn()) {
            // The date needs both results present and error-free; for example, a clean first
            // result with a null second one writes nothing.
            if (p1 != null && !p1.hasError() && p2 != null && !p2.hasError()) {
                UserPrefs.getInstance().setLastCheckDate(new Date(System.currentTimeMillis()));
            }
        }
        return shown;
    }

    /**
     * action comes from MessageActionHandler.resolveResult. Any nonzero value closes the dialog; 1
     * and -2 move a DcardTopActivity to its home tab without calling the listener, and every other
     * nonzero value ends with onFinished(false).
     */
    private void onLoginCheckResult(BaseApiResponse response, int action, RefreshCallback listener) {
        final FragmentActivity act = this.activity;
        if (act == null) {
            return;
        }
        if (action != 0) {
            SessionState.closeDialog(act);
            if (action != 1 && action != -2) {
                if (listener != null) {
                    listener.onFinished(false);
                    return;
                }
                return;
            }
            if (act instanceof DcardTopActivity) {
                DcardTopActivity dcardActivity = (DcardTopActivity) act;
                dcardActivity.switchHomeTab();
            }
            return;
        }
        // Only re-verify when the returned token differs from the stored one
        String stored = AuthTokenStore.getInstance().getToken();
        // With action 0 the response data is cast to ContentBundle without a check, and its
        // description is the candidate token.
        String desc = ((ContentBundle) response.getData()).getDescription();
        if (stored != null && stored.equals(desc)) {
            SessionState.closeDialog(act);
            if (listener != null) {
                listener.onFinished(true);
                return;
            }
            return;
        }
        // A missing or different stored token leaves the session dialog open;
        // verifyCardThenLogin's button handler closes it later.
        verifyCardThenLogin(desc, listener);
    }

    /**
     * Listeners are called while the list's lock is held, then the list is cleared, so every
     * listener in it gets exactly one onStatusChanged for this load.
     */
    private void notifyCouponListeners(boolean flag) {
        if (couponListeners != null) {
            synchronized (couponListeners) {
                for (Iterator it = couponListeners.iterator(); it.hasNext(); ) {
                    RefreshCallback n = (RefreshCallback) it.next();
                    n.onStatusChanged(flag);
                }
                couponListeners.clear();
            }
        }
    }

    private void notifyPointListeners(boolean flag) {
        if (pointListeners != null) {
            synchronized (pointListeners) {
                for (Iterator it = pointListeners.iterator(); it.hasNext(); ) {
                    RefreshCallback n = (RefreshCallback) it.next();
                    n.onStatusChanged(flag);
                }
                pointListeners.clear();
            }
        }
    }

    private void notifyPaymentListeners(boolean flag) {
        if (paymentListeners != null) {
            synchronized (paymentListeners) {
                for (Iterator it = paymentListeners.iterator(); it.hasNext(); ) {
                    RefreshCallback n = (RefreshCallback) it.next();
                    n.onStatusChanged(flag);
                }
                paymentListeners.clear();
            }
        }
    }

    private void notifyCardListeners(boolean flag) {
        if (cardListeners != null) {
            synchronized (cardListeners) {
                for (Iterator it = cardListeners.iterator(); it.hasNext(); ) {
                    RefreshCallback n = (RefreshCallback) it.next();
                    n.onStatusChanged(flag);
                }
                cardListeners.clear();
            }
        }
    }

    /**
     * Picks the queue with the same flag mapping as finishQueuedRefresh.
     */
    private void notifyQueuedListeners(boolean flag, boolean chk1, boolean chk2) {
        List target;
        if (chk1 || chk2) {
            if (chk1) {
                if (chk2) {
                    target = combinedCallbacks;
                } else {
                    target = primaryCallbacks;
                }
            } else {
                target = secondaryCallbacks;
            }
        } else {
            target = idleCallbacks;
        }
        if (target != null) {
            synchronized (target) {
                // Copying and clearing before the calls means a callback that adds to this same
                // queue while being notified keeps its entry for the next load instead of having
                // it wiped.
                ArrayList copy = new ArrayList(target);
                target.clear();
                for (Iterator it = copy.iterator(); it.hasNext(); ) {
                    RefreshCallback n = (RefreshCallback) it.next();
                    n.onStatusChanged(flag);
                }
            }
        }
    }

    /**
     * Starts the login flow for a finish method. It needs an activity; it opens the session dialog
     * and the two refresh alerts before any request. getInstance() here returns this same object.
     */
    private void startRefresh(final RefreshCallback callback, final boolean flag) {
        final FragmentActivity act = this.activity;
        if (act == null) {
            return;
        }
        SessionState.openDialog(act);
        getInstance().showRefreshMessages();
        // Users who are not subscribed go through checkLoginAndLoad; the others get a request
        // whose result resolveResult turns into an action for onLoginCheckResult.
        if (!UserPrefs.getInstance().getSubscribed()) {
            checkLoginAndLoad(act, callback);
        } else {
            ApiRequestExecutor.getInstance().request(null, false, new ApiCallback() {
                @Override
                public void onResult(Object result) {
                    handleResponse((BaseApiResponse) result);
                }

                public void handleResponse(BaseApiResponse result) {
                    if (VpassDataManager.this.activity == null) return;
                    // The callback handed to resolveResult does nothing with its response; only
                    // the returned action drives the flow.
                    int action = MessageActionHandler.resolveResult(VpassDataManager.this.activity, flag, result, new ApiCallback() {
                        @Override
                        public void onResult(Object o) {
                            handleResponse((BaseApiResponse) o);
                        }

                        public void handleResponse(BaseApiResponse result) {
                        }
                    });
                    onLoginCheckResult(result, action, callback);
                }
            });
        }
    }

    /**
     * CardLoadCallback gets this manager and the flag, which is true for the source loaded with
     * the cached number and false for the one loaded with the cached address.
     */
    private void loadCardInfo(String id, boolean flag, RefreshCallback callback) {
        AsyncApiLoader.getInstance().loadById(id, new CardLoadCallback(this, flag));
    }

    /**
     * Like each save* method, a null response or null data is replaced by an empty placeholder
     * typed as maintenance, so the cache always holds an entry and showErrorDialog later treats
     * the missing data as a maintenance error.
     */
    private void saveAnnualInfo(BaseApiResponse response) {
        DCPaymentAnnualInformation info;
        if (response != null && response.getData() != null) {
            info = (DCPaymentAnnualInformation) response.getData();
        } else {
            info = PaymentCache.getInstance().createEmptyInfo();
            info.setVpassErrorType(DCVpassResultInformation.VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE);
        }
        PaymentCache.getInstance().setPaymentAnnualInfo(info);
    }

    /**
     * Same placeholder rule as saveAnnualInfo, applied to the coupon cache.
     */
    private void saveCouponInfo(BaseApiResponse response) {
        DCIDCouponInformation info;
        if (response != null && response.getData() != null) {
            info = (DCIDCouponInformation) response.getData();
        } else {
            info = VpassCache.getInstance().createEmptyCouponInfo();
            info.setVpassErrorType(DCVpassResultInformation.VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE);
        }
        VpassCache.getInstance().setCouponInfo(info);
    }

    /**
     * Only real data is merged into the loyalty counts; a placeholder is stored without touching
     * PeriodFetcher.
     */
    final void savePointInfo(BaseApiResponse response) {
        WeeklyDayRecord record;
        if (response != null && response.getData() != null) {
            record = (WeeklyDayRecord) response.getData();
            saveLoyaltyInfo(record);
        } else {
            record = VpassResultCache.getInstance().createNoDataResult();
            record.setVpassErrorType(DCVpassResultInformation.VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE);
        }
        VpassResultCache.getInstance().setResultInformation(record);
    }

    /**
     * Same placeholder rule; the result is stored in the repository under the given id.
     */
    final void savePaymentInfo(BaseApiResponse response, String id) {
        DCPaymentInformation info;
        if (response != null && response.getData() != null) {
            info = (DCPaymentInformation) response.getData();
        } else {
            info = PaymentRepository.getInstance().createEmptyPaymentInfo();
            info.setVpassErrorType(DCVpassResultInformation.VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE);
        }
        PaymentRepository.getInstance().savePaymentInfo(info, id);
    }

    /**
     * Same placeholder rule; flag true stores through storeVerifiedPayment, false through
     * storeUnverifiedPayment.
     */
    final void storePaymentInfo(BaseApiResponse response, boolean flag) {
        DCPaymentInformation info;
        if (response != null && response.getData() != null) {
            info = (DCPaymentInformation) response.getData();
        } else {
            info = PaymentRepository.getInstance().createEmptyPaymentInfo();
            info.setVpassErrorType(DCVpassResultInformation.VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE);
        }
        if (flag) {
            PaymentRepository.getInstance().storeVerifiedPayment(info);
        } else {
            PaymentRepository.getInstance().storeUnverifiedPayment(info);
        }
    }

    /**
     * Same steps as savePointInfo: real data is merged into the loyalty counts, a placeholder is
     * not.
     */
    final void savePointInfoFallback(BaseApiResponse response) {
        WeeklyDayRecord record;
        if (response != null && response.getData() != null) {
            record = (WeeklyDayRecord) response.getData();
            saveLoyaltyInfo(record);
        } else {
            record = VpassResultCache.getInstance().createNoDataResult();
            record.setVpassErrorType(DCVpassResultInformation.VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE);
        }
        VpassResultCache.getInstance().setResultInformation(record);
    }

    /**
     * result must be non-null and have a non-null error type, since the type is read and switched
     * on before any other check; every caller here checks for null first. The fragment tag lookups
     * keep a second dialog of the same kind from stacking on one already shown.
     */
    private void showErrorDialog(DCVpassResultInformation result) {
        DCVpassResultInformation.VpassErrorType type = result.getVpassErrorType();
        if (activity == null || suppressErrorDialog) return;
        switch (type) {
            case VPASS_ERRORTYPE_MAINTENANCE:
            case VPASS_ERRORTYPE_NO_DATA:
                FragmentManager fm1 = activity.getSupportFragmentManager();
                int seed1 = StringDecoder.nextSeed();
                Fragment df1 = fm1.findFragmentByTag(StringDecoder.decode(seed1 * 2 % seed1 != 0 ? TextDecoder.decode(69, "") : "", 935));
                // Results that need login are left to the login flow, so no maintenance dialog is
                // shown for them.
                if (!result.getNeedsLogin() && df1 == null) {
                    int code = result.getStatusCode();
                    ErrorDialogs.showVpassError(activity, 6, code);
                }
                break;
            case VPASS_ERRORTYPE_OUT_OF_SERVICE:
                FragmentManager fm2 = activity.getSupportFragmentManager();
                int seed2 = StringDecoder.nextSeed();
                Fragment df2 = fm2.findFragmentByTag(StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 41), 178));
                if (df2 == null) {
                    ErrorDialogs.showNoNetworkError(activity, 6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Login path for users who are not subscribed: flag true in the check result verifies the card
     * with the returned token, false opens the login screen directly with no token stored, and
     * onError ends with onFinished(false).
     */
    private void checkLoginAndLoad(final FragmentActivity act, final RefreshCallback callback) {
        ApiRequestExecutor.getInstance().request(null, true, new ApiCallback() {
            @Override
            public void onResult(Object result) {
                handleResponse((BaseApiResponse) result);
            }

            public void handleResponse(BaseApiResponse result) {
                ContactActionHandler.getInstance().verifyLoginState(false, result, new LoginCheckCallback() {
                    @Override
                    public void onResult(ContentBundle bundle, boolean flag) {
                        if (flag) {
                            String token = bundle.getDescription();
                            verifyCardThenLogin(token, callback);
                        } else {
                            // The dialog is closed before the screen opens; the callback is not
                            // called on this path.
                            SessionState.closeDialog(act);
                            if (act instanceof DcardTopActivity) {
                                Intent intent = new Intent(act, LoginTopActivity.class);
                                int seed0 = StringDecoder.nextSeed();
                                intent.putExtra(StringDecoder.decode(seed0 * 5 % seed0 == 0 ? "" : StringDecoder.decode("", 111), -27), ((DcardTopActivity) act).getCurrentTab());
                                int seed1 = StringDecoder.nextSeed();
                                intent.putExtra(StringDecoder.decode(seed1 * 4 % seed1 != 0 ? StringDecoder.decode("", 108) : "", 6), 0);
                                act.startActivityForResult(intent, 1998);
                            }
                        }
                    }

                    @Override
                    public void onError(int code) {
                        SessionState.closeDialog(act);
                        if (callback != null) {
                            callback.onFinished(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Coupons show no error dialog. The update date is written only when not logged in and the
     * coupon info exists with no error.
     */
    private void finishCouponRefresh() {
        if (VpassCache.getInstance().isLoginRequired()) {
            RefreshCallback first = null;
            if (couponListeners != null) {
                synchronized (couponListeners) {
                    int last = couponListeners.size() - 1;
                    if (last >= 0) {
                        first = (RefreshCallback) couponListeners.get(last);
                    }
                }
            }
            notifyCouponListeners(false);
            couponLoading = false;
            startRefresh(first, true);
        } else {
            DCVpassResultInformation info = VpassCache.getInstance().getCouponInfo();
            if (!LoginStateManager.getInstance().isLoggedIn() && info != null && !info.hasError()) {
                UserPrefs.getInstance().setUpdateDate(new Date(System.currentTimeMillis()));
            }
            notifyCouponListeners(true);
            couponLoading = false;
        }
    }

    /**
     * Shows two alerts on the current activity, one after the other; startRefresh calls it right
     * after opening the session dialog.
     */
    public void showRefreshMessages() {
        FragmentActivity act = this.activity;
        int seed0 = StringDecoder.nextSeed();
        AlertDialogs.showAlert(act, StringDecoder.decode(seed0 * 5 % seed0 != 0 ? StringDecoder.decode("", 96) : "", 166));
        FragmentActivity act2 = this.activity;
        int seed1 = StringDecoder.nextSeed();
        AlertDialogs.showAlert(act2, StringDecoder.decode(seed1 * 2 % seed1 == 0 ? "" : StringDecoder.decode("", 77), 1121));
    }

    /**
     * Drops every listener without notifying any of them and resets all flags and counters. After
     * this the next add*Listener call starts a new load even if an earlier request is still
     * outstanding.
     */
    public void clearAllCallbacks() {
        if (cardListeners != null) {
            synchronized (cardListeners) {
                cardListeners.clear();
            }
        }
        if (pointListeners != null) {
            synchronized (pointListeners) {
                pointListeners.clear();
            }
        }
        if (couponListeners != null) {
            synchronized (couponListeners) {
                couponListeners.clear();
            }
        }
        if (paymentListeners != null) {
            synchronized (paymentListeners) {
                paymentListeners.clear();
            }
        }
        if (idleCallbacks != null) {
            synchronized (idleCallbacks) {
                idleCallbacks.clear();
            }
        }
        if (primaryCallbacks != null) {
            synchronized (primaryCallbacks) {
                primaryCallbacks.clear();
            }
        }
        if (secondaryCallbacks != null) {
            synchronized (secondaryCallbacks) {
                secondaryCallbacks.clear();
            }
        }
        if (combinedCallbacks != null) {
            synchronized (combinedCallbacks) {
                combinedCallbacks.clear();
            }
        }
        cardLoading = false;
        paymentLoading = false;
        couponLoading = false;
        pointLoading = false;
        callbackLoading = false;
        pointPendingCount = 0;
        cardPendingCount = 0;
    }

    /**
     * Replaces any earlier activity; it is used by every dialog and login step that runs after
     * this call.
     */
    public void setActivity(FragmentActivity act) {
        activity = act;
    }

    /**
     * A listener is accepted only when logged in or when the coupon cache needs a refresh;
     * otherwise it is not stored and false is returned.
     */
    public boolean addCouponListener(RefreshCallback listener) {
        boolean ok;
        if (LoginStateManager.getInstance().isLoggedIn() || VpassCache.getInstance().needsRefresh()) {
            ok = true;
        } else {
            ok = false;
        }
        if (ok) {
            if (couponListeners != null) {
                synchronized (couponListeners) {
                    couponListeners.add(listener);
                }
            }
            if (!couponLoading) {
                couponLoading = true;
                AsyncApiLoader.getInstance().loadCouponInfo(new ApiCallback() {
                    @Override
                    public void onResult(Object r) {
                        handleResponse((BaseApiResponse) r);
                    }

                    public void handleResponse(BaseApiResponse result) {
                        // Once validation calls back, the original response (not the validator's
                        // argument) is saved, and the finish step runs after the cache is filled.
                        MessageActionHandler.validateResponse(result, new ApiCallback() {
                            @Override
                            public void onResult(Object r) {
                                handleResponse((BaseApiResponse) r);
                            }

                            public void handleResponse(BaseApiResponse ignored) {
                                saveCouponInfo(result);
                                finishCouponRefresh();
                            }
                        });
                    }
                });
            }
        }
        return ok;
    }

    /**
     * Needs a non-empty point id list. When logged in those ids are loaded; otherwise the backup
     * ids are used and must be non-empty. For example, not logged in with 3 point ids and 2 backup
     * ids gives 2 loads and pointPendingCount 2.
     */
    public boolean addPointListener(RefreshCallback listener) {
        List ids = PaymentRepository.getInstance().getPointIds();
        if (ids != null && ids.size() > 0) {
            boolean ok = LoginStateManager.getInstance().isLoggedIn();
            if (!ok) {
                ids = PaymentRepository.getInstance().getBackupPointIds();
                if (ids != null && ids.size() > 0) {
                    ok = true;
                }
            }
            if (ok) {
                if (pointListeners != null) {
                    synchronized (pointListeners) {
                        pointListeners.add(listener);
                    }
                }
                if (!pointLoading) {
                    pointLoading = true;
                    // One load per id, so a duplicate id is loaded twice and counted twice.
                    pointPendingCount = ids.size();
                    for (Iterator it = ids.iterator(); it.hasNext(); ) {
                        String tag = (String) it.next();
                        AsyncApiLoader.getInstance().loadById(tag, new PointLoadCallback(this, tag));
                    }
                }
            }
            return ok;
        }
        return false;
    }

    /**
     * Same gate and flow as addCouponListener, using PaymentCache and saveAnnualInfo.
     */
    public boolean addPaymentListener(RefreshCallback listener) {
        boolean ok;
        if (LoginStateManager.getInstance().isLoggedIn() || PaymentCache.getInstance().needsRefresh()) {
            ok = true;
        } else {
            ok = false;
        }
        if (ok) {
            if (paymentListeners != null) {
                synchronized (paymentListeners) {
                    paymentListeners.add(listener);
                }
            }
            if (!paymentLoading) {
                paymentLoading = true;
                AsyncApiLoader.getInstance().loadPaymentInfo(new ApiCallback() {
                    @Override
                    public void onResult(Object r) {
                        handleResponse((BaseApiResponse) r);
                    }

                    public void handleResponse(BaseApiResponse result) {
                        MessageActionHandler.validateResponse(result, new ApiCallback() {
                            @Override
                            public void onResult(Object r) {
                                handleResponse((BaseApiResponse) r);
                            }

                            public void handleResponse(BaseApiResponse ignored) {
                                saveAnnualInfo(result);
                                finishPaymentRefresh();
                            }
                        });
                    }
                });
            }
        }
        return ok;
    }

    /**
     * Each card source is requested when logged in or when the repository holds info for it.
     * clearCardState runs on every accepted registration, even while a load is already in flight.
     */
    public boolean addCardListener(RefreshCallback listener) {
        boolean loggedIn = LoginStateManager.getInstance().isLoggedIn();
        boolean flagA = loggedIn || PaymentRepository.getInstance().hasPrimaryCardInfo();
        boolean flagB = loggedIn || PaymentRepository.getInstance().hasSecondaryCardInfo();
        if (flagA || flagB) {
            PaymentRepository.getInstance().clearCardState();
            if (cardListeners != null) {
                synchronized (cardListeners) {
                    cardListeners.add(listener);
                }
            }
            if (!cardLoading) {
                cardLoading = true;
                // One pending load per requested card source
                cardPendingCount = 0;
                if (flagA) {
                    cardPendingCount = 1;
                }
                if (flagB) {
                    cardPendingCount++;
                }
                if (flagA) {
                    loadCardInfo(UserPrefs.getInstance().getCachedNumber(), true, listener);
                }
                if (flagB) {
                    loadCardInfo(UserPrefs.getInstance().getCachedAddress(), false, listener);
                }
            }
        }
        // Returns flagA || flagB: true whenever the listener was accepted.
        return !flagA ? !flagB ? false : true : true;
    }

    /**
     * Accepted when logged in or when VpassResultCache allows it; chk chooses the idle or
     * secondary queue. Because callbackLoading is shared with addAccountListener, a listener added
     * while the other kind of load runs stays queued until a later load whose flags select its
     * queue.
     */
    public boolean addQueuedListener(String id, boolean chk, RefreshCallback listener) {
        boolean ok;
        if (LoginStateManager.getInstance().isLoggedIn() || VpassResultCache.getInstance().canProceed()) {
            ok = true;
        } else {
            ok = false;
        }
        if (ok) {
            if (!chk) {
                if (idleCallbacks != null) {
                    synchronized (idleCallbacks) {
                        idleCallbacks.add(listener);
                    }
                }
            } else {
                if (secondaryCallbacks != null) {
                    synchronized (secondaryCallbacks) {
                        secondaryCallbacks.add(listener);
                    }
                }
            }
            if (!callbackLoading) {
                callbackLoading = true;
                // Offset and progress are reset before the load; saveLoyaltyInfo later sets
                // progress from the record's count.
                PeriodFetcher.getInstance().setOffset(0);
                PeriodFetcher.getInstance().setProgress(-1);
                AsyncApiLoader.getInstance().loadQueuedById(id, new QueuedLoadCallback(this, chk));
            }
        }
        return ok;
    }

    /**
     * Dismiss and negative buttons need no action here.
     */
    @Override
    public void onDismiss(String id) {
    }

    @Override
    public void onNegative(String id) {
    }

    /**
     * A null or empty message is ignored. The hash code switch narrows the match and equals
     * confirms it; 65535 marks no match, in which case no event is logged.
     */
    @Override
    public void onPositive(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        char arg = 65535;
        int seed;
        switch (msg.hashCode()) {
            case -1347904538:
                seed = StringDecoder.nextSeed();
                if (msg.equals(StringDecoder.decode(3 * seed % seed == 0 ? "" : StringDecoder.decode("", 40), 1575))) {
                    arg = 0;
                }
                break;
            case 1130938686:
                seed = StringDecoder.nextSeed();
                if (msg.equals(StringDecoder.decode(3 * seed % seed == 0 ? "" : StringDecoder.decode("", 23), 5))) {
                    arg = 1;
                }
                break;
        }
        String eventName = null;
        switch (arg) {
            case 0:
                int seed2 = StringDecoder.nextSeed();
                eventName = StringDecoder.decode(2 * seed2 % seed2 == 0 ? "" : StringDecoder.decode("", 45), 36);
                break;
            case 1:
                int seed3 = StringDecoder.nextSeed();
                eventName = StringDecoder.decode(5 * seed3 % seed3 == 0 ? "" : StringDecoder.decode("", 84), 3);
                break;
        }
        // Only the two recognised messages log an analytics event, each with the same fixed second
        // argument and false.
        if (eventName != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int seed4 = StringDecoder.nextSeed();
            tracker.logEvent(eventName, StringDecoder.decode(4 * seed4 % seed4 != 0 ? StringDecoder.decode("", 22) : "", 3111), false);
        }
    }

    /**
     * Setting true defers error dialogs; resumeErrorDisplay is the only method here that clears it
     * and replays them.
     */
    public void setSuppressErrorDialog(boolean flag) {
        suppressErrorDialog = flag;
    }

    /**
     * A null record sets progress to 0, but it is still passed to mergeCounts.
     */
    public void saveLoyaltyInfo(WeeklyDayRecord record) {
        int count = record != null ? record.getCount() : 0;
        PeriodFetcher.getInstance().setProgress(count);
        PeriodFetcher.getInstance().mergeCounts(record);
    }

    /**
     * The flag is cleared before replaying so showErrorDialog can actually show. Priority is
     * annual info, then payment results, then tagged results, with at most one dialog; passing
     * false writes no dates.
     */
    public void resumeErrorDisplay() {
        if (suppressErrorDialog) {
            setSuppressErrorDialog(false);
            if (!handleAnnualResult(false)) {
                if (!handlePaymentErrors(false)) {
                    handleFirstErrorFromList();
                }
            }
        }
    }

    /**
     * act must be non-null. Only the activity currently held is cleared, so a later call from an
     * older activity does not undo a newer setActivity.
     */
    public void clearActivity(FragmentActivity act) {
        if (act.equals(activity)) {
            activity = null;
        }
    }

    /**
     * Queues the listener with no login check, in primary when flag is false and in combined when
     * true. Unlike addQueuedListener it resets only progress, not the offset, and it returns
     * nothing.
     */
    public void addAccountListener(String id, int code, boolean flag, RefreshCallback listener) {
        if (!flag) {
            if (primaryCallbacks != null) {
                synchronized (primaryCallbacks) {
                    primaryCallbacks.add(listener);
                }
            }
        } else {
            if (combinedCallbacks != null) {
                synchronized (combinedCallbacks) {
                    combinedCallbacks.add(listener);
                }
            }
        }
        if (!callbackLoading) {
            callbackLoading = true;
            PeriodFetcher.getInstance().setProgress(-1);
            AsyncApiLoader.getInstance().loadAccountById(id, String.valueOf(code), new AccountLoadCallback(this, flag));
        }
    }

    /**
     * onStatusChanged carries the result of a finished load from the notify* methods; onFinished
     * carries the outcome of the login flow, and only the last-added listener of a load that
     * needed login receives it.
     */
    public interface RefreshCallback {
        void onFinished(boolean result);
        void onStatusChanged(boolean result);
    }
}
