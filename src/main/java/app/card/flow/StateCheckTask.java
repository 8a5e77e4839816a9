/*
 * Checks card state through a remote service and reports the outcome to a CheckResultListener.
 * doInBackground binds the service, then sends the initialize, status and info requests in order.
 * After each request it polls until the matching ServiceCallback method advances the shared step
 * field. The callbacks also copy the returned values into fields and set failed or needsRedirect.
 * handleResult picks the listener call from the returned value and the step where the run stopped.
 * Except after full success the service is unbound, and on cancellation it is unbound on a
 * separate thread.
 */
package app.card.flow;

import android.os.Handler;
import android.os.Looper;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.statemanager.RemoteServiceClient;
import com.ixvano.android.dcard.model.statemanager.ServiceCallback;

import app.dashboard.DialogFragmentFactory;
import app.prefs.UserPrefs;
import app.strings.StringDecoder;
import app.text.StringTable;
import app.util.AmountFormatter;
import app.util.AppPackageUtils;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.NumberUtils;

import java.lang.ref.WeakReference;

/**
 * ドコモカード状態取得処理中非同期処理タスク
 */
public class StateCheckTask extends BaseTask {
    /** 処理結果を通知するリスナー */
    private final CheckResultListener resultListener;
    /** 該非同期処理を起動したアクティビティ */
    private final WeakReference activityRef;
    /** コールバックでエラーを検出したか */
    private boolean failed = false;
    /** カード情報にIDが含まれていたか */
    private boolean needsRedirect = false;
    /** リモートサービスからのコールバックごとに呼びだすステップを表す */
    private int step = 0;
    /**
     * Return value of the last request call, where 0 means it was accepted. It is set to 1 when
     * the connection wait fails, and passed on as the error code in onRequestError.
     */
    private int lastResult;
    /**
     * resultCode and detailCode hold the status and detail of the latest callback. The callbacks
     * replace detailCode with their own error numbers when a check fails.
     */
    private int resultCode;
    private int detailCode;
    /**
     * Mode from the initialize callback, read again by onQueryResult when it judges the lock flag.
     */
    private int cardMode;
    private boolean cardAvailable;
    private boolean cardLocked;
    private String cardId;
    private int cardType;
    private boolean cardRegistered;
    private String contractCode;
    private String contractName;
    private String contractDate;
    private boolean contractValid;
    /**
     * Set only by the auth-info step, to 518 or 204.
     */
    private int authErrorCode;
    private String contractKey, contractOwner, contractExtra;
    /** リモートサービスとのバインド解除処理を開始済みか */
    private boolean cleanupStarted;

    /** リモートサービスコールバック */
    private final ServiceCallback statusCallback = new ServiceCallback() {
        @Override
        public void onProgress(int status, int progress, int mode) {
            resultCode = status;
            detailCode = progress;
            cardMode = mode;
            // Initialization passes when status is 2 or progress is 5 or 6. Otherwise, status 4
            // first forces the detail to 20, and the detail is then mapped through
            // AmountFormatter.mapErrorCode. For example, status 4 with progress 1 maps 20.
            if (status != 2 && progress != 5 && progress != 6) {
                if (status == 4) {
                    detailCode = 20;
                }
                detailCode = AmountFormatter.mapErrorCode(detailCode);
                failed = true;
            }
            // Step 4 releases waitForState(4, …) in doInBackground, whether or not failed was set.
            step = 4;
        }
        @Override
        public void onQueryResult(int status, int progressState, boolean accessBlock, boolean locked, String dCardId, int contractorNo, boolean telLocked) {
            resultCode = status;
            detailCode = progressState;
            cardAvailable = accessBlock;
            cardLocked = locked;
            cardId = dCardId;
            cardType = contractorNo;
            cardRegistered = telLocked;
            switch (status) {
                case 2:
                    // A non-empty card ID turns the PIN on and ends the run with result 2,
                    // skipping the contract request.
                    if (dCardId != null && !dCardId.isEmpty()) {
                        UserPrefs.getInstance().setPinEnabled(true);
                        needsRedirect = true;
                    } else {
                        boolean isSuccess = true;
                        // When the earlier callback gave mode 1, the card must be locked; an
                        // unlocked card fails with 401.
                        if (cardMode == 1) {
                            if (locked) {
                                isSuccess = true;
                            } else {
                                isSuccess = false;
                                detailCode = 401;
                            }
                        }
                        UserPrefs.getInstance().setPinEnabled(false);
                        if (!isSuccess) {
                            failed = true;
                        }
                    }
                    break;
                // Status 3 keeps the service's detail code, while 4 and unknown statuses replace
                // it with 503 and 514.
                case 3:
                    failed = true;
                    break;
                case 4:
                    detailCode = 503;
                    failed = true;
                    break;
                default:
                    detailCode = 514;
                    failed = true;
                    break;
            }
            step = 6;
        }
        @Override
        public void onInfoResult(int status, int progressState, String remarks, String contractCode, String contractPeriod, boolean termination, String providerId, String remarks2, String maker) {
            resultCode = status;
            detailCode = progressState;
            // Mapping: remarks goes to the field contractCode, the contractCode parameter goes to
            // contractName, and contractPeriod goes to contractDate. Below, contractCode means the
            // parameter, which shadows the field.
            StateCheckTask.this.contractCode = remarks;
            StateCheckTask.this.contractName = contractCode;
            StateCheckTask.this.contractDate = contractPeriod;
            StateCheckTask.this.contractValid = termination;
            contractKey = providerId;
            StateCheckTask.this.contractOwner = remarks2;
            StateCheckTask.this.contractExtra = maker;
            switch (status) {
                case 2:
                    // Each check takes one character by substring, so non-null values need at
                    // least two characters. The second character of remarks must be blank, else
                    // 402. Then the second character of contractPeriod must not be blank, else
                    // 404. Then the first character of contractCode must not be blank, else 406.
                    String s = remarks != null ? remarks.substring(1, 2) : "";
                    if (!NumberUtils.equalsTrimmed(s, "")) {
                        detailCode = 402;
                        failed = true;
                    } else {
                        s = contractPeriod != null ? contractPeriod.substring(1, 2) : "";
                        if (NumberUtils.equalsTrimmed(s, "")) {
                            detailCode = 404;
                            failed = true;
                        } else {
                            s = contractCode != null ? contractCode.substring(0, 1) : "";
                            if (NumberUtils.equalsTrimmed(s, "")) {
                                detailCode = 406;
                                failed = true;
                            } else {
                                s = contractCode != null ? contractCode.substring(1, 2) : "";
                                // The second character of contractCode then decides: 1 or 3 pass,
                                // 0 fails with 403, 2 fails with 405, and anything else fails
                                // keeping the service's detail code.
                                switch (s) {
                                    case "0":
                                        detailCode = 403;
                                        failed = true;
                                        break;
                                    case "1":
                                    case "3":
                                        // 処理なし
                                        break;
                                    case "2":
                                        detailCode = 405;
                                        failed = true;
                                        break;
                                    default:
                                        failed = true;
                                        break;
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // Status 3 always fails. When providerId equals the looked-up string, the
                    // detail becomes 403 and the two owner fields are cleared.
                    int seed = StringDecoder.seed();
                    s = StringDecoder.lookup(seed * 5 % seed != 0 ? StringTable.lookup(51, "") : "", 4);
                    if (NumberUtils.equalsTrimmed(s, providerId)) {
                        detailCode = 403;
                        StateCheckTask.this.contractOwner = null;
                        StateCheckTask.this.contractExtra = null;
                    }
                    failed = true;
                    break;
                case 4:
                    detailCode = 503;
                    failed = true;
                    break;
                default:
                    detailCode = 514;
                    failed = true;
                    break;
            }
            // Step 8 ends the wait for the info request.
            step = 8;
        }
        @Override
        public void onDownloadResult(int result, int progress, int unused, String remarks, String contractCode, String contractPeriod) {}
        @Override
        public void onUploadResult(int result, int progress, int unused, String remarks, String contractCode, String contractPeriod) {}
    };

    public StateCheckTask(CheckResultListener resultListener, DialogFragmentFactory activity) {
        this.resultListener = resultListener;
        activityRef = new WeakReference(activity);
    }

    /**
     * 結果が1以外の場合、リモートサービスとのバインドを解除する.
     */
    private void cleanupAfterCheck(Integer status) {
        // cleanupStarted records whether unbinding has begun, so onCancelled does not start a
        // second one. Status 1, full success, leaves the binding in place.
        cleanupStarted = false;
        if (status != 1) {
            cleanupStarted = true;
            RemoteServiceClient.getInstance().waitUntilReleased();
            RemoteServiceClient.getInstance().unbind();
        }
    }

    /**
     * ProgressDialogを消去する
     */
    private void hideProgress() {
        DialogFragmentFactory activity = (DialogFragmentFactory) activityRef.get();
        if (activity != null && activity.getDialog() != null) {
            activity.dismissDialog();
        }
    }

    private int waitForState(int targetStep, long timeout) {
        try {
            // Polls every 200 ms, so the timeout becomes a tick count: 120000 ms gives 600 polls
            // and 10000 ms gives 50. Returns 0 once a callback has set targetStep, -3 on
            // cancellation, and -2 on timeout or interruption.
            long ticks = timeout / 200;
            for (long i = 0; i < ticks; i++) {
                if (step == targetStep) return 0;
                if (isCancelled()) return -3;
                Thread.sleep(200L);
            }
        } catch (InterruptedException e) {
            int seed = StringTable.seed();
            String tag = StringTable.lookup(741, seed * 4 % seed == 0 ? "" : StringTable.lookup(87, ""));
            int seed2 = StringTable.seed();
            Logger.logError(tag, StringTable.lookup(-72, seed2 * 3 % seed2 != 0 ? StringTable.lookup(94, "") : ""), e);
        }
        return -2;
    }

    /**
     * 初期化完了待機
     */
    private int waitForCardReady() {
        try {
            // Waits for the service connection for up to 600 polls of 200 ms, about two minutes.
            // The return codes are the same as in waitForState.
            for (long i = 0; i < 600; i++) {
                if (RemoteServiceClient.getInstance().isConnected()) {
                    return 0;
                }
                if (isCancelled()) {
                    return -3;
                }
                Thread.sleep(200L);
            }
        } catch (InterruptedException e) {
            int seed = StringTable.seed();
            String tag = StringTable.lookup(15, seed * 4 % seed != 0 ? StringTable.lookup(34, "") : "");
            int seed2 = StringTable.seed();
            Logger.logError(tag, StringTable.lookup(6, seed2 * 4 % seed2 == 0 ? "" : StringTable.lookup(9, "")), e);
        }
        return -2;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Integer doInBackground() {
        // リモートサービスとのバインド
        step = 1;
        // The callback registered here receives every later result. step stays 1 until the
        // connection is confirmed.
        RemoteServiceClient.getInstance().connect(statusCallback, null);

        int waitResult = waitForCardReady();
        if (waitResult != 0) {
            // No request has run yet, so lastResult is set to 1 to give onRequestError(1, …) an
            // error code.
            lastResult = 1;
            cleanupAfterCheck(waitResult);
            return waitResult;
        }

        // 初期化
        step = 3;
        // Progress goes 0.25, 0.5, 0.75 and then 1.0 across the three requests.
        showProgress(0.25f);
        lastResult = RemoteServiceClient.getInstance().requestProgress();
        // A non-zero return means the request was not accepted. Returning -4 leaves step at 3, so
        // handleResult reports onRequestError(1, lastResult).
        if (lastResult != 0) {
            cleanupAfterCheck(-4);
            return -4;
        }
        waitResult = waitForState(4, 120000L);
        if (waitResult != 0) {
            cleanupAfterCheck(waitResult);
            return waitResult;
        }
        // The callback has already advanced step to 4, so -1 here leads to onErrorInitialize.
        if (failed) {
            cleanupAfterCheck(-1);
            return -1;
        }

        // カード状態確認
        step = 5;
        showProgress(0.5f);
        lastResult = RemoteServiceClient.getInstance().requestStatus();
        if (lastResult != 0) {
            cleanupAfterCheck(-4);
            return -4;
        }
        waitResult = waitForState(6, 10000L);
        if (waitResult != 0) {
            cleanupAfterCheck(waitResult);
            return waitResult;
        }
        // Checked before failed: a card ID ends the run with 2, which handleResult treats as
        // completion at step 6.
        if (needsRedirect) {
            cleanupAfterCheck(2);
            return 2;
        }
        if (failed) {
            cleanupAfterCheck(-1);
            return -1;
        }

        // 認証情報チェック
        step = 9;
        // The auth check runs only when AppPackageUtils reports the package installed. No internet
        // capability gives 518 and a Wi-Fi connection gives 204; both return -5 with step 9.
        if (AppPackageUtils.isPackageInstalled(DCardApplication.getAppContext())) {
            if (!NetworkUtils.hasInternetCapability(DCardApplication.getAppContext())) {
                authErrorCode = 518;
                cleanupAfterCheck(-5);
                return -5;
            }
            if (NetworkUtils.isWifiConnected(DCardApplication.getAppContext())) {
                authErrorCode = 204;
                cleanupAfterCheck(-5);
                return -5;
            }
        }

        // 契約情報取得
        step = 7;
        showProgress(0.75f);
        // step is set to 7 before the request, so a rejection maps to onRequestError(3, …). The
        // callback's step 8 means the info has arrived.
        lastResult = RemoteServiceClient.getInstance().requestInfo();
        if (lastResult != 0) {
            cleanupAfterCheck(-4);
            return -4;
        }
        waitResult = waitForState(8, 20000L);
        if (waitResult != 0) {
            cleanupAfterCheck(waitResult);
            return waitResult;
        }
        showProgress(1.0f);
        if (failed) {
            cleanupAfterCheck(-1);
            return -1;
        }

        // Only this path returns 1, and the service stays bound.
        cleanupAfterCheck(1);
        return  1;
    }

    protected void handleResult(Integer result) {
        // A timeout is reported as onRequestError(7, 515) at any step. Every other result is read
        // according to the step where doInBackground stopped.
        if (result == -2) {
            resultListener.onRequestError(7, 515);
            return;
        }
        switch (step) {
            case 1:
            case 2:
            case 3:
                resultListener.onRequestError(1, lastResult);
                break;
            case 4:
                resultListener.onErrorInitialize(resultCode, detailCode, cardMode);
                break;
            case 5:
                resultListener.onRequestError(2, lastResult);
                break;
            case 6:
                if (result == 2) {
                    hideProgress();
                    // This redirect completion passes 2 as the code. The progress dialog is hidden
                    // only on the two completion paths.
                    resultListener.onCompleteTask(2, 0, cardAvailable, cardLocked, cardId, cardType, cardRegistered, contractCode, contractName, contractDate, contractValid);
                    RemoteServiceClient.getInstance().unbind();
                    return;
                }
                resultListener.onErrorGetCardInfo(resultCode, detailCode, cardAvailable, cardLocked, cardId, cardType, cardRegistered);
                break;
            case 7:
                resultListener.onRequestError(3, lastResult);
                break;
            case 8:
                if (result == 1) {
                    hideProgress();
                    // Full success reports code 1 with all card and contract values. Error paths
                    // do not hide the dialog here.
                    resultListener.onCompleteTask(1, 0, cardAvailable, cardLocked, cardId, cardType, cardRegistered, contractCode, contractName, contractDate, contractValid);
                    return;
                }
                resultListener.onErrorGetContractInfo(resultCode, detailCode, contractCode, contractName, contractDate, contractValid, contractKey, contractOwner, contractExtra);
                break;
            case 9:
                resultListener.onErrorCheckAuthInfo(authErrorCode);
                break;
            default:
                resultListener.onRequestError(1, 1);
                break;
            }
    }

    @SuppressWarnings("unchecked")
    protected void showProgress(final Float... values) {
        // Posted to the main thread because it is called from doInBackground. By then the activity
        // may be gone or its dialog closed, and then nothing is updated. Only the first value is
        // used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DialogFragmentFactory activity = (DialogFragmentFactory) activityRef.get();
                if (activity != null && activity.getDialog() != null) {
                    activity.setProgress(values[0]);
                }
            }
        });
    }

    @Override
    protected void onCancelled() {
        // 表示中のプログレスダイアログを閉じる
        DialogFragmentFactory activity = (DialogFragmentFactory) activityRef.get();
        if (activity != null && activity.getDialog() != null && activity.isShowing()) {
            activity.dismissDialog();
        }
        // バインド解除処理が開始されていなければ別スレッドで解除
        if (!cleanupStarted) {
            cleanupStarted = true;
            // Waiting for the release can block, so unbinding runs on its own thread. Exceptions
            // on that thread are swallowed by the empty handler.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    RemoteServiceClient.getInstance().waitUntilReleased();
                    RemoteServiceClient.getInstance().unbind();
                }
            });
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {}
            });
            thread.start();
        }
        // The listener always hears of cancellation, with step 8 and the last request result.
        resultListener.onRequestError(8, lastResult);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        handleResult((Integer)result);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Object[] values) {
        showProgress((Float[]) values);
    }
}
