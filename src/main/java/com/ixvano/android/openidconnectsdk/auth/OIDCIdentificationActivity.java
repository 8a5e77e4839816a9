/*
 * Runs an OpenID Connect sign-in step as a screen that ignores the back key. It checks
 * connectivity, then on one worker thread binds a remote service, waits for the connection, sends
 * a request, waits for a callback code and unbinds; some codes lead to the same cycle with a
 * second service. Two CountDownLatch fields are shared by the worker and the connection and
 * callback objects, and the worker must create each latch before causing the event that counts it
 * down. The codes decide whether an authorization screen is opened with request code 3 or the
 * caller gets a mapped error code. That screen's answer is checked against a random state string
 * before being passed back.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.activity.h_2;
import androidx.activity.i_2;

import com.ixvano.android.openidconnectsdk.auth.log.AuthLogger;

import app.auth.ipc.AuthServiceV2;
import app.auth.ipc.RemoteLookup;
import app.auth.ipc.StatusCallback;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * OpenID Connect 処理をする画面
 */
public class OIDCIdentificationActivity extends Activity {

    /** 元画面から渡されるid余り意味ないけど */
    private int id;
    /** OP接続URL */
    private String authorizeUrl;
    /** 認可画面の結果を照合するためのランダム文字列 */
    private String state;
    /** identity serviceとaccount過程を呼び出す為のclient_token */
    private String mClientToken;

    /**
     * Set once the flow is started in onResume and kept in the saved state, so a recreated screen
     * does not start a second flow.
     */
    private boolean started = false;
    private String result = null;
    /**
     * Written by the callback stub on a binder thread and read by the worker after
     * resultLatch.await(). It is reset to -1 before each request, so a callback that does not
     * write it leaves -1.
     */
    int resultCode;
    /**
     * Counted down by whichever ServiceConnection fires for the service being bound. Both
     * connections share this one latch, so only one bind is pending at a time, which the
     * synchronized request methods on the single worker thread keep.
     */
    private CountDownLatch connectLatch;
    /**
     * Created just before each remote request. It can still be null when a disconnect arrives
     * before any request, hence the null checks in the disconnect handlers.
     */
    private CountDownLatch resultLatch;

    /**
     * serviceを取るための{@link ServiceConnection}
     */
    private ServiceConnection identityConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            AuthLogger.debug(i_2.a("", 111));
            // The proxy is stored before the latch is released, so the worker sees a non-null
            // identityService once await returns.
            identityService = RemoteLookup.RemoteLookupStub.asInterface(service);
            connectLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            AuthLogger.debug(h_2.a(-2, ""));
            // On disconnect both latches are released so a worker blocked in await does not hang.
            // With the reference now null, unbindIdentityService skips the unbind.
            identityService = null;
            connectLatch.countDown();
            if (resultLatch != null) {
                resultLatch.countDown();
            }
        }
    };

    /**
     * identity service と account service からのcallback
     */
    private final StatusCallback.StatusCallbackStub resultCallback = new StatusCallback.StatusCallbackStub() {

        // State and result notifications are ignored; only onClose, onPayload, onFailure and a
        // disconnect release the waiting worker.
        @Override
        public void onStateChanged(final int type, final int command, final String id, final boolean showApproval,
                final boolean showRegister, final boolean showService) throws RemoteException {
        }

        @Override
        public void onResult(final int type, final int command, final String info, final String registered,
                final String erro) throws RemoteException {
        }

        @Override
        public void onClose(final int command, final int code) throws RemoteException {
            AuthLogger.debug(i_2.a("", 5) + code);
            // This code becomes the return value of whichever request method is waiting.
            resultCode = code;
            resultLatch.countDown();
        }

        @Override
        public void onPayload(final int command, final int code, final String id, final String error)
                throws RemoteException {

            AuthLogger.debug(i_2.a("", 138) + code);
            resultCode = code;
            resultLatch.countDown();
        }

        @Override
        public void onFailure(final int type, final int command, final String info, final String param2,
                final String param3) throws RemoteException {
            // Releases the worker without writing resultCode, so the pending request returns the
            // -1 set before the call.
            resultLatch.countDown();
        }
    };

    /** identity service */
    private RemoteLookup identityService;

    /**
     * accountを取るための{@link ServiceConnection}
     */
    private ServiceConnection accountConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            AuthLogger.debug(h_2.a(1323, ""));
            accountService = AuthServiceV2.AuthServiceV2Stub.asInterface(service);
            connectLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            AuthLogger.debug(i_2.a("", 131));
            accountService = null;
            connectLatch.countDown();
            if (resultLatch != null) {
                resultLatch.countDown();
            }
        }
    };

    /** account service */
    private AuthServiceV2 accountService;

    /** strat処理するためのスレッドプール */
    private ExecutorService executor;

    /**
     * identity sericeにバインドする。エラーになる場合もある
     * @return <code>true</code> identity serviceにバインドできた。<code>false</code> エラーになった。
     */
    private boolean bindIdentityService() {
        AuthLogger.debug(h_2.a(403, ""));
        Intent intent = new Intent();
        // identityService
        intent.setClassName(h_2.a(2501, ""), h_2.a(19, ""));
        boolean existFlag = false;
        try {
            // BIND_AUTO_CREATE starts the service if needed. A true return only means the bind was
            // accepted; onServiceConnected later counts down connectLatch.
            existFlag = getApplicationContext().bindService(intent, identityConnection, BIND_AUTO_CREATE);
            if (existFlag == true) {
                // bind sucess
                return true;
            } else {
                // bind error
                AuthLogger.debug(h_2.a(3, ""));
                return false;
            }
        } catch (SecurityException e) {
            // A SecurityException, for example when binding is not permitted, is treated like a
            // failed bind.
            AuthLogger.error(e, h_2.a(-6, ""));
            return false;
        }
    }

    /**
     * identity service での呼び出し。
     * @return 結果コード。
     */
    private synchronized int requestIdentity() {

        // Both early returns give -1 without waiting, and the finally block still runs
        // unbindIdentityService on every path.
        int clientCode = -1;
        resultCode = -1;

        try {
            // The latch must exist before bindService is called, because the connection callback
            // counts it down.
            connectLatch = new CountDownLatch(1);
            if (bindIdentityService() == false) {
                // 失敗
                return clientCode;
            } else {
                // 成功
                connectLatch.await();
            }

            resultLatch = new CountDownLatch(1);
            // A non-zero return means the request was not accepted, so no callback is awaited and
            // -1 is returned.
            if (identityService.fetchRecord(0, mClientToken, resultCallback) != 0) {
                return clientCode;
            }
            // Blocks the worker until onClose, onPayload, onFailure or a disconnect counts down;
            // after onFailure or a disconnect resultCode is still -1.
            resultLatch.await();

            return resultCode;
        } catch (InterruptedException e) {
            AuthLogger.error(e, h_2.a(6, ""));
        } catch (RemoteException e) {
            AuthLogger.error(e, h_2.a(34, ""));
        } finally {
            unbindIdentityService();
        }
        // Reached only after an exception; returns whatever resultCode holds, which is -1 unless a
        // callback already wrote it.
        return resultCode;
    }

    /**
     * identityのバインド解除
     */
    private void unbindIdentityService() {
        AuthLogger.debug(h_2.a(-11, ""));
        // Unbinds only while a proxy is held; after a disconnect or a failed bind the reference is
        // null and nothing is unbound.
        if (identityService != null) {
            getApplicationContext().unbindService(identityConnection);
            identityService = null;
        }
    }

    /**
     * 画面が開いた際に呼び出されるメソッド。
     * @param savedInstanceState 強制終了時の値を復帰するために利用する
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkHelper.register(this);

        // A single worker thread runs runAuthFlow, keeping the blocking latch waits off the main
        // thread, where ServiceConnection callbacks are delivered.
        executor = Executors.newSingleThreadExecutor();

        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            id = intent.getIntExtra(h_2.a(735, ""), -1);
            authorizeUrl = intent.getStringExtra(h_2.a(115, ""));
            // A fresh random state is made only on a first start; a restored screen reuses the
            // saved one so the returned state can still match.
            state = UUID.randomUUID().toString();
            mClientToken = intent.getStringExtra(h_2.a(124, ""));
        } else {

            id = savedInstanceState.getInt(h_2.a(153, ""));
            authorizeUrl = savedInstanceState.getString(h_2.a(120, ""));
            state = savedInstanceState.getString(h_2.a(-13, ""));
            mClientToken = savedInstanceState.getString(h_2.a(-44, ""));
            started = savedInstanceState.getBoolean(h_2.a(5, ""), false);
        }

        // Without an authorize URL the caller gets -6010 at once.
        if (TextUtils.isEmpty(authorizeUrl)) {
            AuthLogger.debug(h_2.a(371, ""));
            finishWithCode(-6010);
        }
    }

    /**
     * 画面終了時に呼び出させるメソッドで、スレッドプールの終了処理と登録解除を本クラスで実行します。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a worker blocked in await; the request method then logs the
        // InterruptedException and still unbinds in its finally block.
        executor.shutdownNow();
        SdkHelper.unregister(this);
    }

    /**
     * 画面が表面化した時に呼び出される。すでに呼び出し済みの場合には何もしない
     * started はすでに呼ばれているか判別するためのフラグ
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the flow from re-running on every resume, including when the screen resumes after
        // the authorization screen returns.
        if (!started) {
            started = true;
            checkAndStart();
        }
    }

    /**
     * 戻るボタンは無効。何もしない
     */
    @Override
    public void onBackPressed() {
        // 何もしない
    }

    /**
     * 中断時などに再開のために値を保存する。
     * @param outState 値を保存するバンドル
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(i_2.a("", 30), id);
        outState.putString(i_2.a("", 11), state);
        outState.putString(i_2.a("", 3), authorizeUrl);
        outState.putString(i_2.a("", 1647), mClientToken);
        // Saving started keeps a recreated screen from binding the services again.
        outState.putBoolean(i_2.a("", 204), started);
    }

    /**
     * エラーコードを設定して画面を閉じ、呼び出し元に戻る。
     * <p>
     * 2つ目の値には 0 を設定する。
     * </p>
     * @param errorcode 呼び出し元に返すコード値
     */
    @SuppressWarnings("boxing")
    private void finishWithCode(final int errorcode) {
        AuthLogger.debug(h_2.a(55, "") + errorcode);

        final Intent intent = new Intent();
        // The error travels in this extra while the activity result itself is RESULT_OK; the
        // second extra is always 0.
        intent.putExtra(h_2.a(-85, ""), errorcode);
        intent.putExtra(h_2.a(111, ""), 0);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Runs on the worker thread and maps codes to outcomes. Identity -10 leads to the account
     * request, where 0 or 2 opens the authorization screen and -8, -3 and -2 become -6004, -4005
     * and -4006. Identity 1 or -12 opens the screen directly, -7 becomes -4002, and any other code
     * gives -4003. For example, identity -10 followed by account -8 finishes with -6004.
     */
    @SuppressWarnings("boxing")
    private void runAuthFlow() {
        // This local shadows the resultCode field, which each request method overwrites.
        int resultCode = requestIdentity();
        if (resultCode == -10) {
            resultCode = requestAccount();
            if (resultCode == 0 || resultCode == 2) {
                // don't error
                // start authview activity
                if (!launchAuthActivity()) {
                    // 認可画面を表示できなかった場合はエラーを返す
                    AuthSessionManager.getInstance(OIDCIdentificationActivity.this)
                            .setErrorCode(-921);
                    // When the authorization screen cannot be started after the account request,
                    // the session manager records -921 and the caller gets -999.
                    finishWithCode(-999);
                }
            } else if (resultCode == -8) {
                finishWithCode(-6004);
            } else if (resultCode == -3) {
                finishWithCode(-4005);
            } else if (resultCode == -2) {
                finishWithCode(-4006);
            } else {
                // other error
                finishWithCode(-4003);
            }
        } else if (resultCode == 1 || resultCode == -12) {
            // don't error
            // start authview activity
            if (!launchAuthActivity()) {
                // 認可画面を表示できなかった場合はエラーを返す
                AuthSessionManager.getInstance(OIDCIdentificationActivity.this)
                        .setErrorCode(-920);
                // On the direct path a failed launch records -920 instead, and the caller again
                // gets -999.
                finishWithCode(-999);
            }
        } else if (resultCode == -7) {
            finishWithCode(-4002);
        } else {
            // other error
            finishWithCode(-4003);
        }
    }

    /**
     * 呼び出し前の事前処理。 接続状態を確認し、問題がない場合は認可処理を開始する。<br>
     * 接続状態に応じて、以下の処理を行う：<br>
     * <ul>
     * <li>BLOCKED：finishWithCode を呼び出して呼び出し元に -6000 を返却</li>
     * <li>RESTRICTED：finishWithCode を呼び出して呼び出し元に -4001 を返却</li>
     * <li>それ以外：非同期で認可処理を開始</li>
     * </ul>
     */
    private void checkAndStart() {
        // Connectivity is checked before any service is bound; only statuses other than BLOCKED
        // and RESTRICTED reach the worker.
        final ConnectionChecker.ConnectionStatus sts = ConnectionChecker.check(this);
        if (sts == ConnectionChecker.ConnectionStatus.BLOCKED) {
            finishWithCode(-6000);
            return;
        } else if (sts == ConnectionChecker.ConnectionStatus.RESTRICTED) {
            finishWithCode(-4001);
            return;
        }
        // The flow goes to the executor because it blocks on latches until the remote services
        // answer.
        executor.execute(() -> {
            runAuthFlow();
        });
    }

    /**
     * account serviceにバインドする。エラーになる場合もある
     * @return <code>true</code> account serviceにバインドできた。<code>false</code> エラーになった。
     */
    private boolean bindAccountService() {
        AuthLogger.debug(i_2.a("", 4));
        Intent intent = new Intent();
        // Unlike the identity bind, this intent also sets an action.
        intent.setClassName(i_2.a("", 21), i_2.a("", 22));
        intent.setAction(i_2.a("", 2205));
        boolean existFlag = false;
        try {
            existFlag = getApplicationContext().bindService(intent, accountConnection, BIND_AUTO_CREATE);
            if (existFlag == true) {
                // bind sucess
                return true;
            } else {
                // bind error
                AuthLogger.debug(i_2.a("", 184));
                return false;
            }
        } catch (SecurityException e) {
            AuthLogger.error(e, i_2.a("", 139));
            return false;
        }
    }

    /**
     * accountのバインド解除
     */
    private void unbindAccountService() {
        AuthLogger.debug(h_2.a(30, ""));
        if (accountService != null) {
            getApplicationContext().unbindService(accountConnection);
            accountService = null;
        }
    }

    /**
     * account serviceでの呼び出し。
     * @return 結果コード。
     */
    private synchronized int requestAccount() {

        int clientCode = -1;
        resultCode = -1;
        try {
            connectLatch = new CountDownLatch(1);
            if (bindAccountService() == false) {
                // 失敗
                return clientCode;
            } else {
                // 成功
                connectLatch.await();
            }

            resultLatch = new CountDownLatch(1);
            // The same receiver class name is passed for all four name arguments of
            // registerReceiver.
            final String name = DocomoIdEventReceiver.class.getName();
            if (accountService.registerReceiver(0, mClientToken, name, name, name, name,
                    resultCallback) != 0) {
                return clientCode;
            }
            // Waits as in requestIdentity; onFailure or a disconnect leaves the result at -1.
            resultLatch.await();
            return resultCode;
        } catch (InterruptedException e) {
            AuthLogger.error(e, i_2.a("", 805));
        } catch (RemoteException e) {
            AuthLogger.error(e, i_2.a("", 975));
        } finally {
            unbindAccountService();
        }
        return resultCode;
    }

    /**
     * 認可画面を開く
     * @return <code>true</code> 認可画面が開けた。<code>false</code> エラーになった。
     */
    @SuppressWarnings("boxing")
    private boolean launchAuthActivity() {

        AuthLogger.debug(i_2.a("", 181), id, authorizeUrl, state, mClientToken);
        boolean flg = false;
        try {
            final Intent intent = new Intent();
            intent.setClassName(i_2.a("", -74), i_2.a("", 107));
            intent.setAction(i_2.a("", 693));
            intent.putExtra(i_2.a("", 31), id);
            intent.putExtra(i_2.a("", 4), authorizeUrl);
            intent.putExtra(i_2.a("", 44), state);
            intent.putExtra(i_2.a("", 90), mClientToken);
            // Request code 3 ties the answer to onActivityResult; flg becomes true only if this
            // call did not throw.
            startActivityForResult(intent, 3);
            flg = true;
        } catch (Exception e) {
            AuthLogger.error(e, i_2.a("", -4));
        }
        return flg;
    }

    /**
     * 認可画面の結果を受け取る。<br>
     * リクエストコードが 3 の場合、返却された state を保持している state と照合し、
     * 一致しない場合は結果コードを -1 とする。<br>
     * その後 {@link #finishWithResult(int, int)} を呼び出して呼び出し元に戻る。
     * @param requestCode {@link Activity#startActivityForResult(Intent, int)} で渡されたリクエストコードと一致する値
     * @param resultCode {@link Activity#onActivityResult(int, int, Intent)}で渡されたリザルトコード
     * @param data returnで渡されるIntent
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        AuthLogger.debug(i_2.a("", 4));
        String errorDesc = null;
        int errorcode = 0;
        // These defaults, errorcode 0 and resultcode -4, stand when the returned intent lacks the
        // matching extras.
        int resultcode = -4;

        // Results for any other request code are ignored and the screen stays open.
        if (requestCode == 3) {
            if (null != data) {

                if (data.hasExtra(i_2.a("", 117))) {
                    errorDesc = data.getStringExtra(i_2.a("", 50));
                    AuthLogger.info(i_2.a("", 6), errorDesc);
                }
                if (data.hasExtra(i_2.a("", 6))) {
                    errorcode = data.getIntExtra(i_2.a("", 5), 0);
                    AuthLogger.debug(i_2.a("", 5), errorcode);
                }
                if (data.hasExtra(i_2.a("", 74))) {
                    resultcode = data.getIntExtra(i_2.a("", 627), -4);
                    AuthLogger.debug(i_2.a("", 1197), resultcode);
                }
            }
            // The string read into errorDesc must equal the saved state. If data was null or that
            // extra was absent, errorDesc is null, so a null returned intent ends in
            // finishWithResult(-1, 0).
            if (!state.equals(errorDesc)) {
                resultcode = -1;
                AuthLogger.warn(i_2.a("", 93));
            }
            AuthLogger.debug(i_2.a("", -82), resultcode, errorcode);
            // 遷移元画面に戻す
            finishWithResult(resultcode, errorcode);
        }
    }

    /**
     * 認可画面の処理の戻り値を元コールバック画面に返却するメソッド。
     * @param resultcode 結果コード
     * @param errorcode エラーコード
     */
    private void finishWithResult(final int resultcode, final int errorcode) {
        AuthLogger.debug(i_2.a("", -25) + resultcode);

        final Intent intent = new Intent();
        // Both codes go back as extras with RESULT_OK, whatever the outcome.
        intent.putExtra(i_2.a("", 3233), resultcode);
        intent.putExtra(i_2.a("", 6), errorcode);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
