/*
 * An Activity that hands a security-code sign-in to another app's screen and reports the outcome
 * back. onCreate reads the request code, client ID, security code and code type, either from the
 * launching Intent or from saved state. onResume launches the sub-activity once. onActivityResult
 * maps the returned code to an SDK error code and finishes. Each finish path calls setResult with
 * RESULT_OK and puts the outcome in an integer extra plus a message extra, so the caller must read
 * the extras. authStarted survives recreation and stops a second launch.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import decoder.StringDecoder;
import logging.Logger;
import strings.StringTable;

/**
 * セキュリティコード版認証起動クラス
 */
public class StartAuthSecurityCodeActivity extends Activity {

    /**
     * Passed unchanged to startActivityForResult. It defaults to 0 when the extra is missing.
     */
    private int requestCode;
    private String clientId;
    private String securityCode;
    private String codeType;


    /**
     * Set in onResume before the launch and stored in onSaveInstanceState. A recreated instance
     * still waiting for the result therefore does not start the sub-activity again.
     */
    private boolean authStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with SdkHelper.detach in onDestroy.
        SdkHelper.attach(this);

        // 引数の作取得
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            int seed1 = StringDecoder.seed();
            this.requestCode = intent.getIntExtra(StringDecoder.decode(seed1 * 3 % seed1 != 0 ? StringDecoder.decode("", 106) : "", 741), 0);
            int seed2 = StringDecoder.seed();
            this.clientId = intent.getStringExtra(StringDecoder.decode(seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 13), 10));
            int seed3 = StringDecoder.seed();
            this.securityCode = intent.getStringExtra(StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(74, ""), 1375));
            int seed4 = StringDecoder.seed();
            this.codeType = intent.getStringExtra(StringDecoder.decode(seed4 * 5 % seed4 == 0 ? "" : StringTable.decode(10, ""), 65));
        } else {
            int seed1 = StringDecoder.seed();
            this.requestCode = savedInstanceState.getInt(StringDecoder.decode(seed1 * 2 % seed1 != 0 ? StringTable.decode(15, "") : "", 62), 0);
            int seed2 = StringDecoder.seed();
            this.clientId = savedInstanceState.getString(StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringTable.decode(44, ""), 371), null);
            int seed3 = StringDecoder.seed();
            this.securityCode = savedInstanceState.getString(StringDecoder.decode(seed3 * 2 % seed3 != 0 ? StringTable.decode(37, "") : "", 104), null);
            int seed4 = StringDecoder.seed();
            this.codeType = savedInstanceState.getString(StringDecoder.decode(seed4 * 5 % seed4 != 0 ? StringDecoder.decode("", 80) : "", 39), null);
            int seed5 = StringDecoder.seed();
            this.authStarted = savedInstanceState.getBoolean(StringDecoder.decode(seed5 * 2 % seed5 == 0 ? "" : StringDecoder.decode("", 7), 217), false);
        }
        // finishWithError does not return from onCreate, so the codeType check below still runs.
        // Both checks use -10998, so the reported result is the same either way. Because finish is
        // called during onCreate, onResume does not run and authentication never starts.
        if (TextUtils.isEmpty(securityCode)) {
            finishWithError(-10998);
        }
        // セキュリティコードタイプが0,1の範囲でかつ整数以外は不正
        if (!TextUtils.isEmpty(codeType)) {
            if (!codeType.equals(String.valueOf(0)) && !codeType.equals(String.valueOf(1))) {
                finishWithError(-10998);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.detach(this);
    }

    /**
     * With no super.onBackPressed call, the back key does nothing. The screen closes through
     * finishWithError or finishWithResult instead.
     */
    @Override
    public void onBackPressed() {
        // バックキーは無効化
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again when the sub-activity returns. The flag keeps the launch to the
        // first call.
        if (!authStarted) {
            authStarted = true;
            startAuthentication();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The restore branch of onCreate reads these five values back, so each key written here
        // must decode to the same string as its counterpart there.
        super.onSaveInstanceState(outState);
        int seed1 = StringTable.seed();
        outState.putInt(StringTable.decode(84, seed1 * 3 % seed1 != 0 ? StringTable.decode(66, "") : ""), requestCode);
        int seed2 = StringTable.seed();
        outState.putString(StringTable.decode(-4, seed2 * 5 % seed2 == 0 ? "" : StringTable.decode(13, "")), clientId);
        int seed3 = StringTable.seed();
        outState.putString(StringTable.decode(52, seed3 * 3 % seed3 != 0 ? StringDecoder.decode("", 95) : ""), securityCode);
        int seed4 = StringTable.seed();
        outState.putString(StringTable.decode(377, seed4 * 4 % seed4 != 0 ? StringDecoder.decode("", 74) : ""), codeType);
        int seed5 = StringTable.seed();
        outState.putBoolean(StringTable.decode(-94, seed5 * 3 % seed5 == 0 ? "" : StringDecoder.decode("", 9)), authStarted);
    }

    private void startAuthentication() {

        // 認証を起動できる状態かを確認
        AppAuthChecker.CheckResult checkResult = AppAuthChecker.check(this);
        // A check result of OK leads to the launch, and a failed launch gives -10999. Every other
        // check result gives -10997 without launching.
        if (checkResult == AppAuthChecker.CheckResult.OK) {
            if (!launchAuthorizationIntent()) {
                finishWithError(-10999);
            }
        } else {
            finishWithError(-10997);
        }
    }

    /**
     * 認証画面呼び出しインテント発行
     * @return 起動できた場合true
     */
    private boolean launchAuthorizationIntent() {
        // Intetnを発行してActivityを起動する
        StringBuilder logMessage = new StringBuilder();
        int seed1 = StringTable.seed();
        logMessage.append(StringTable.decode(36, seed1 * 2 % seed1 == 0 ? "" : StringDecoder.decode("", 126)))
                .append(this.requestCode);
        int seed2 = StringTable.seed();
        logMessage.append(StringTable.decode(-85, seed2 * 2 % seed2 != 0 ? StringTable.decode(43, "") : ""))
                .append(this.clientId);
        int seed3 = StringTable.seed();
        // セキュリティコードはログに出力しない
        logMessage.append(StringTable.decode(-2, seed3 * 5 % seed3 != 0 ? StringDecoder.decode("", 35) : ""))
                .append(TextUtils.isEmpty(this.securityCode) ? "" : "***");
        int seed4 = StringTable.seed();
        logMessage.append(StringTable.decode(6, seed4 * 5 % seed4 != 0 ? StringDecoder.decode("", 15) : ""))
                .append(this.codeType);
        boolean ret = false;
        Logger.debug(logMessage.toString());
        try {

            // The initializer block of this anonymous Intent subclass sets the security code and
            // client ID extras and names an explicit target component through setClassName.
            Intent intent = new Intent() {
                {
                    int seed6 = StringDecoder.seed();
                    putExtra(StringDecoder.decode(seed6 * 3 % seed6 != 0 ? StringTable.decode(5, "") : "", -4),
                            StartAuthSecurityCodeActivity.this.securityCode);
                    int seed7 = StringDecoder.seed();
                    putExtra(StringDecoder.decode(seed7 * 2 % seed7 != 0 ? StringTable.decode(20, "") : "", 179),
                            StartAuthSecurityCodeActivity.this.clientId);
                    int seed8 = StringDecoder.seed();
                    String packageName = StringDecoder.decode(seed8 * 2 % seed8 != 0 ? StringDecoder.decode("", 3) : "", 3599);
                    int seed9 = StringDecoder.seed();
                    setClassName(packageName,
                            StringDecoder.decode(seed9 * 3 % seed9 != 0 ? StringDecoder.decode("", 61) : "", 3));
                }
            };
            // onCreate lets only "0" or "1" through here, so parseInt receives one of those two
            // values. A null or empty code type leaves the extra unset.
            if (!TextUtils.isEmpty(codeType)) {
                int seed5 = StringTable.seed();
                intent.putExtra(StringTable.decode(5, seed5 * 2 % seed5 != 0 ? StringDecoder.decode("", 15) : ""), Integer.parseInt(this.codeType));
            }
            // The result comes back through onActivityResult. If the launch throws, for example
            // because no matching activity exists, the catch below returns false.
            startActivityForResult(intent, this.requestCode);
            ret = true;
        } catch (Exception e) {
            int seed5 = StringTable.seed();
            Logger.error(e, StringTable.decode(4, seed5 * 4 % seed5 != 0 ? StringTable.decode(22, "") : ""));
        }
        return ret;
    }

    /**
     * アプリ間認証エラーからSDKエラーへのマッピング
     * @param errorCode アプリエラー
     * @return SDKエラー
     */
    protected int mapErrorCode(int errorCode) {
        int errCode;
        switch (errorCode) {
            case -14: {
                errCode = -10014;
                break;
            }
            case 0: {
                errCode = 0;
                break;
            }
            case -5: {
                errCode = -10005;
                break;
            }
            case -4: {
                errCode = -10004;
                break;
            }
            case -3: {
                errCode = -10003;
                break;
            }
            case -2: {
                errCode = -10002;
                break;
            }
            case -12: {
                errCode = -10012;
                break;
            }
            case -11: {
                errCode = -10011;
                break;
            }
            case -10: {
                errCode = -10010;
                break;
            }
            default: {
                errCode = -10001;
                break;
            }
        }
        return errCode;
    }


    /**
     * エラー終了処理
     * @param errorCode エラーコード
     */
    protected void finishWithError(final int errorCode) {

        int seed1 = StringDecoder.seed();
        Logger.debug(StringDecoder.decode(seed1 * 2 % seed1 == 0 ? "" : StringTable.decode(36, ""), 6) + errorCode);

        setResult(Activity.RESULT_OK, new Intent() {{
            int seed2 = StringTable.seed();
            putExtra(StringTable.decode(5, seed2 * 4 % seed2 != 0 ? StringTable.decode(94, "") : ""), errorCode);
            int seed3 = StringTable.seed();
            putExtra(StringTable.decode(5, seed3 * 5 % seed3 == 0 ? "" : StringTable.decode(14, "")), (String) null);
        }});

        finish();
    }

    /**
     * 処理結果終了処理
     * @param resultCode 処理結果コード
     * @param message アプリエラーメッセージ
     */
    private void finishWithResult(int resultCode, final String message) {

        int seed1 = StringDecoder.seed();
        Logger.debug(StringDecoder.decode(seed1 * 2 % seed1 == 0 ? "" : StringDecoder.decode("", 71), 6) + resultCode);

        // 認証画面側から返ってくるエラーコードをSDK側の定義に変換する
        final int errorCode = this.mapErrorCode(resultCode);

        setResult(Activity.RESULT_OK, new Intent() {
            {
                int seed2 = StringDecoder.seed();
                putExtra(StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringTable.decode(39, ""), 200), errorCode);
                int seed3 = StringDecoder.seed();
                putExtra(StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringDecoder.decode("", 112), -17), message);
            }
        });

        finish();
    }

    /**
     * 処理結果ハンドリング
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the activity is already finishing, the result is ignored, so the result set by an
        // earlier finish path is not overwritten.
        if (!isFinishing()) {
            // エラーコードをログ出力
            int seed1 = StringTable.seed();
            String messageKey = StringTable.decode(135, seed1 * 4 % seed1 == 0 ? "" : StringDecoder.decode("", 70));
            // data can be null, for example when the other app ends without setting a result.
            // message is then null, which is logged and passed on unchanged.
            String message = data != null ? data.getStringExtra(messageKey) : null;
            int seed2 = StringTable.seed();
            String tag = StringTable.decode(-55, seed2 * 3 % seed2 != 0 ? StringTable.decode(109, "") : "");
            StringBuilder builder = new StringBuilder().append(requestCode);
            int seed3 = StringTable.seed();
            builder.append(StringTable.decode(69, seed3 * 4 % seed3 == 0 ? "" : StringTable.decode(94, ""))).append(resultCode);
            int seed4 = StringTable.seed();
            Logger.log(tag, builder.append(StringTable.decode(5, seed4 * 2 % seed4 == 0 ? "" : StringDecoder.decode("", 16)))
                    .append(message).toString());
            finishWithResult(resultCode, message);
        }
    }

}
