/*
 * Receives a launching intent, routes it, and finishes at once without showing anything.
 * processStartIntent takes one of two paths. When a boolean extra is set, it hands two string
 * extras to IntentHelper.launch. Otherwise it acts only if the activity was started for a result
 * by the expected caller, identified by intent action, caller class name and caller package. In
 * that case the intent's scheme selects DAccountLoginActivity, DpointcardActivity or
 * DcardTopActivity, and the URL from createLoadUrl is passed along as an extra. onRestart finishes
 * the activity again if it is restarted before finishing.
 */
package com.ixvano.android.dcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvano.dcard.R;

import cipher.StringCipher;

import decoder.StringDecoder;

import helper.IntentHelper;

import app.util.Logger;

public class StartWebViewActivity extends Activity {
    private static final String CLASS_NAME = "";

    public static final String INTENT_KEY_LAUNCH_IDMANAGER = "";
    public static final String INTENT_KEY_IDMANAGER_URL = "";
    public static final String INTENT_KEY_SCHEME = "";
    public static final String INTENT_KEY_OTT_REQUEST_URL = "";

    public static final String SCHEME_D_ACCOUNT_LOGIN = "";
    public static final String SCHEME_D_CARD_TOP_LOGIN = "";
    public static final String SCHEME_D_POINT_LOGIN = "";

    /**
     * 指定されたURLへの遷移用のURLを作成する。
     * 
     * @param intent インテントデータ
     */
    private String createLoadUrl(Intent intent){

        IntentHelper intentHelper = new IntentHelper(this);
        String url = intentHelper.getLoadUrl(intent);

        // An empty string is treated like null, so callers get either a non-empty URL or null.
        if(!TextUtils.isEmpty(url)){

            int key = StringCipher.seed();
            String tag = StringCipher.decode(-86, key * 2 % key == 0 ? "" : StringCipher.decode(68, ""));
            int key2 = StringCipher.seed();
            // The URL is logged at debug level just before it is returned.
            Logger.debug(tag, StringCipher.decode(134, key2 * 2 % key2 == 0 ? "" : StringCipher.decode(75, ""))  +  url);
            return url;
        }

        return null;
    }

    /**
     * 画面遷移処理
     * @param intent アプリ間連携用インテント
     */
    private void processStartIntent(Intent intent){

        // A null intent skips all routing and only logs an error.
        if(intent != null){

            int key = StringDecoder.seed();
            // A true boolean extra selects the direct launch path; a missing extra defaults to
            // false and falls through to the caller check.
            if (intent.getBooleanExtra(StringDecoder.decode(key * 4 % key != 0 ? StringCipher.decode(53, "") : "", 819), false)) {

                IntentHelper intentHelper = new IntentHelper(this);

                int key1 = StringDecoder.seed();
                String launchKey = intent.getStringExtra(StringDecoder.decode(key1 * 4 % key1 != 0 ? StringCipher.decode(14, "") : "", 969));
                int key2 = StringDecoder.seed();
                String launchUrl = intent.getStringExtra(StringDecoder.decode(key2 * 5 % key2 == 0 ? "" : StringDecoder.decode("", 16), 5));
                int key3 = StringDecoder.seed();
                // The second string extra gets a fixed decoded suffix appended before
                // IntentHelper.launch receives it.
                intentHelper.launch(launchKey, launchUrl
                    + StringDecoder.decode(key3 * 4 % key3 != 0 ? StringDecoder.decode("", 101) : "", 6));
            } else {
                // getCallingActivity is non-null only when this activity was started with
                // startActivityForResult, so a plain launch without the flag does nothing but
                // finish.
                if(getCallingActivity() != null){

                    int key1 = StringDecoder.seed();
                    final String DEBUG_TAG = StringDecoder.decode(key1 * 5 % key1 != 0 ? StringCipher.decode(24, "") : "", 3);
                    int key2 = StringDecoder.seed();
                    final String DEBUG_MSG = CLASS_NAME + StringDecoder.decode(key2 * 3 % key2 == 0 ? "" : StringCipher.decode(31, ""), -44) + getCallingActivity().getClassName();
                    Logger.debug(DEBUG_TAG, DEBUG_MSG);

                    String action = intent.getAction();
                    int key3 = StringDecoder.seed();
                    // All three must match: the intent action, and the caller's class and package
                    // names taken from string resources; otherwise only a debug message is logged.
                    if(StringDecoder.decode(key3 * 2 % key3 != 0 ? StringCipher.decode(93, "") : "", -19).equals(action) && getCallingActivity().getClassName().equals(getString(R.string.idmanager_browserauth_class_name))
                            && getCallingActivity().getPackageName().equals(getString(R.string.dacountmanager_package_name))){

                        Intent launchIntent = null;

                        // The scheme of the intent's data selects which of the three target
                        // screens is opened.
                        String scheme = intent.getScheme();

                        String url = createLoadUrl(intent);

                        int accountKey = StringDecoder.seed();
                        if (scheme.equals(StringDecoder.decode(accountKey * 3 % accountKey == 0 ? "" : StringDecoder.decode("", 44), 61))) {
                            launchIntent = new Intent(this, DAccountLoginActivity.class);
                            // 603979776 is 0x24000000, the OR of 0x04000000 and 0x20000000; if an
                            // instance of the target already exists in the task, the activities
                            // above it are cleared and it receives the intent through onNewIntent
                            // rather than being recreated.
                            launchIntent.addFlags(603979776); //FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                            int extraKey = StringDecoder.seed();
                            // The URL extra may be null when createLoadUrl found no URL.
                            launchIntent.putExtra(StringDecoder.decode(extraKey * 4 % extraKey != 0 ? StringDecoder.decode("", 104) : "", 19), url);
                        } else {
                            int pointKey = StringDecoder.seed();
                            if (scheme.equals(StringDecoder.decode(pointKey * 5 % pointKey == 0 ? "" : StringDecoder.decode("", 35), 163))) {
                                launchIntent = new Intent(this, DpointcardActivity.class);
                                launchIntent.addFlags(603979776); //FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                                int extraKey = StringDecoder.seed();
                                launchIntent.putExtra(StringDecoder.decode(extraKey * 3 % extraKey == 0 ? "" : StringDecoder.decode("", 104), 5), url);
                            } else {
                                int topKey = StringDecoder.seed();
                                if (scheme.equals(StringDecoder.decode(topKey * 2 % topKey != 0 ? StringCipher.decode(108, "") : "", 4))) {
                                    launchIntent = new Intent(this, DcardTopActivity.class);
                                    launchIntent.addFlags(603979776); //FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                                    int extraKey = StringDecoder.seed();
                                    launchIntent.putExtra(StringDecoder.decode(extraKey * 5 % extraKey != 0 ? StringDecoder.decode("", 32) : "", 1677), url);
                                }
                            }
                        }

                        // A scheme matching none of the three leaves launchIntent null, so nothing
                        // is started.
                        if(launchIntent != null) {

                            startActivity(launchIntent);
                        }
                    } else {
                        int key4 = StringDecoder.seed();
                        String tag = StringDecoder.decode(key4 * 4 % key4 != 0 ? StringCipher.decode(15, "") : "", 125);
                        int key5 = StringDecoder.seed();
                        Logger.debug(tag, CLASS_NAME + StringDecoder.decode(key5 * 5 % key5 != 0 ? StringCipher.decode(71, "") : "", 729));
                    }

                }
            }

        } else {

            int key = StringDecoder.seed();
            String tag = StringDecoder.decode(key * 3 % key != 0 ? StringCipher.decode(74, "") : "", 4);
            int key1 = StringDecoder.seed();
            // Error-level log for the null-intent case, prefixed with CLASS_NAME.
            Logger.error(tag, CLASS_NAME + StringDecoder.decode(key1 * 3 % key1 == 0 ? "" : StringCipher.decode(101, ""), 62));

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Routing happens once here and finish follows unconditionally, so the activity never
        // stays on screen.
        processStartIntent(getIntent());

        finish();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the activity returns to the foreground without already finishing, it is closed again.
        if (!isFinishing()) {
            finish();
        }
    }
}
