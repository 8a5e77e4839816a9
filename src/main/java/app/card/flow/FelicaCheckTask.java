/*
 * Runs a Felica availability check on a background thread and reports the result to a
 * FelicaCheckListener. doInBackground opens a FelicaSession. Its connection callback activates the
 * chip through FelicaController with an event listener. The callbacks record a result code and
 * raise a shared finished flag, which the background thread polls. The result is 0 on success or
 * an error number (501, 507, 511 or 514). On error, the dialog of the weakly held activity is
 * dismissed before the listener is told.
 */
package app.card.flow;

import android.content.Context;

import com.pelsaria.mfc.AppInfo;
import com.pelsaria.mfc.FelicaEventListener;

import app.dashboard.DialogFragmentFactory;
import app.felica.FelicaController;
import app.felica.FelicaSession;
import app.strings.StringDecoder;
import app.util.Logger;

import java.lang.ref.WeakReference;

/**
 * Felica状態取得専用非同期処理タスク
 */
public class FelicaCheckTask extends BaseTask {
    /** Felica用コンテキスト */
    private Context context;
    /** (弱)参照アクティビティ */
    private final WeakReference activityRef;
    /** Felica状態取得リスナー */
    private FelicaCheckListener listener;
    /** Felica状態取得結果 */
    private int resultCode = 0;
    /** フェリカクライアント */
    private FelicaSession felicaClient = null;
    /** 処理完了しているか否か */
    private boolean finished = false;

    public FelicaCheckTask(DialogFragmentFactory activity, Context context, FelicaCheckListener listener) {
        activityRef = new WeakReference(activity);
        this.context = context;
        this.listener = listener;
    }

    /** Felica処理開始 */
    private void startFelicaCheck() {
        felicaClient = FelicaSession.create();
        felicaClient.setConnectionListener(connectionCallback);
        felicaClient.bind(context);
        // If open throws, 507 is recorded and finished is raised, so the wait returns on its first
        // poll.
        try {
            felicaClient.open();
        } catch (Exception e) {
            resultCode = 507;
            finished = true;
        }
    }
    /** Felicaサービス接続処理 */
    private FelicaSession.ConnectionListener connectionCallback = new FelicaSession.ConnectionListener() {
        @Override
        public void onFelicaServiceConnected() {
            int activateStatus = FelicaController.getInstance().activateWithStatus(context, eventListener);
            // A non-zero activation status ends the check at once: the session is closed and the
            // status is mapped, so for example 2 becomes 511.
            if (activateStatus != 0) {
                // エラー
                releaseFelicaClient();
                resultCode = toResultCode(activateStatus);
                finished = true;
            }
        }
    };
    /** フェリカイベントリスナ */
    private FelicaEventListener eventListener = new FelicaEventListener() {
        @Override
        public void errorOccurred(int id, String message, AppInfo appInfo) {
            releaseFelicaClient();
            resultCode = 514;
            finished = true;
        }
        @Override
        public void finished() {
            // On normal completion, the status returned by cycleSession decides the result: 0
            // means success and 1 becomes 501.
            int activateStatus = FelicaController.getInstance().cycleSession();
            releaseFelicaClient();
            resultCode = toResultCode(activateStatus);
            finished = true;
        }
    };
    /** Felica処理結果待機処理 */
    private int waitForFelicaResult() {
        try {
            // 処理終了または10秒経過で抜ける
            for (long count = 0; count < 100; count++) {
                if (finished) {
                    return resultCode;
                }
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
            // Logs the interruption, with the tag and message built through StringDecoder.
            int seed = StringDecoder.seed();
            String tag = StringDecoder.lookup(seed * 5 % seed == 0 ? "" : StringDecoder.lookup("", 108), 6);
            int seed2 = StringDecoder.seed();
            Logger.logError(tag, StringDecoder.lookup(seed2 * 4 % seed2 == 0 ? "" : StringDecoder.lookup("", 68), 34), e);
        }
        return 514;
    }
    /** Felica処理結果を結果コードに変換する */
    private int toResultCode(int code) {
        int result;
        // Maps a controller status: 0 stays 0, 1 becomes 501, 2 becomes 511 and any other value
        // becomes 514. It also sets finished, so calling it ends the polling wait.
        switch (code) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 501;
                break;
            case 2:
                result = 511;
                break;
            default:
                result = 514;
                break;
        }
        finished = true;
        return result;
    }
    /** FelicaクライアントのCLOSE */
    private void releaseFelicaClient() {
        // The null check makes repeated calls harmless. Close errors are ignored and the reference
        // is cleared.
        if (felicaClient != null) {
            try {
                felicaClient.close();
            } catch (Exception e) { /* ignore */ }
            felicaClient = null;
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        handleResult((Integer)result);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Float[]) values);
    }

    @Override
    protected Integer doInBackground() {
        startFelicaCheck();

        return waitForFelicaResult();
    }
    protected void handleResult(Integer result) {
    	DialogFragmentFactory activity = (DialogFragmentFactory) activityRef.get();
        // Only a zero result counts as success; in that case the dialog is not dismissed here.
        if (result == 0) {
            listener.onCompleteIdFelicaCheck();
        } else {
            if (activity != null && activity.getDialog() != null) {
                activity.dismissDialog();
            }
            listener.onIdFelicaCheckError(result);
        }
    }

    protected void updateProgress(Float... values) {
    }
}
