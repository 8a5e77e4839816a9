/*
 * Gates the app on a runtime permission. On creation, a permanent denial shows a dialog that
 * either ends the app or opens the settings screen, and a merely missing permission shows an
 * explanation screen whose button starts the request. onRequestPermissionsResult may chain a
 * follow-up request or fall back to the denial dialog, and otherwise ends the screen with
 * RESULT_OK. onResume ends it with RESULT_CANCELED once every permission is already held.
 * finishActivity and mIsActivityFinish make sure a result is set and finish is scheduled at most
 * once, and the back key never closes the screen directly: it opens an app-exit confirmation.
 */
package com.ixvano.android.dcard.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.ixvano.dcard.R;

import decoder.StringDecoder;
import app.prefs.UserPrefs;
import table.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.PermissionUtils;

/**
 * 許可設定アクティビティ
 *
 */
public class PermissionActivity extends BaseFragmentActivity {

    private static final String TAG = "";

    /**
     * Delay in milliseconds between setting RESULT_OK and calling finish; with 500, finish runs
     * about half a second after the result is set.
     */
    private static final long WAIT_INTERVAL = 500;

    /**
     * The most recent permission-denied dialog, assigned only by showPermissionDeniedDialog;
     * onResume reads isShowing on it so the same dialog is not stacked twice.
     */
    private AlertDialog mAlertDialog;

    /**
     * Becomes true on the first finishActivity call and is never reset, so later calls return
     * early and the explanation button stops sending requests.
     */
    private boolean mIsActivityFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 戻るボタン押下時の処理を登録する
        createBackPressCallback();

        // Records screen creation with the tracker; the screen name passed differs between the two
        // branches of the isAndroidTOrAbove check.
        if (!AmountFormatter.isAndroidTOrAbove()) {
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final int key = StringTable.key();
            tracker.trackScreenCreate(StringTable.decode(113, key * 4 % key != 0 ? StringDecoder.decode("", 102) : ""));
        } else {
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final int key = StringTable.key();
            tracker.trackScreenCreate(StringTable.decode(-26, key * 5 % key == 0 ? "" : StringTable.decode(22, "")));
        }

        // The permanent-denial check runs before the missing check, so a user who has refused for
        // good gets the settings dialog instead of the explanation screen. If neither condition
        // holds, no content view is set here and onResume decides whether to finish.
        if (PermissionUtils.isPermissionPermanentlyDenied(this, PermissionUtils.getPermissionName())) {
            UserPrefs.getInstance().setCameraEnabled(true);
            showPermissionDeniedDialog();
        } else if (PermissionUtils.isPermissionMissing(this)) {
            showPermissionExplanationScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs on every callback, before the input is checked, so the location flag is cleared
        // even for an empty result.
        UserPrefs.getInstance().setLocationEnabled(false);

        // A null or empty permissions array returns without finishing, leaving the current screen
        // or dialog in place.
        if (permissions == null || permissions.length < 1) {
            return;
        }

        // The loop is bounded by grantResults' length and indexes permissions with the same i,
        // pairing each name with its result.
        final int grantResultSize = grantResults.length;
        final String permissionName = PermissionUtils.getPermissionName();
        switch (requestCode) {
            // Looks for the entry named by getPermissionName. If it is granted but
            // hasRequiredPermission is still false, the next request is sent and this callback
            // runs again later. If the entry is denied or absent, the denial dialog is shown.
            // Example: granted and all required held leads to break and then finishActivity(true).
            case 101: {

                boolean isPermission = false;
                for (int i = 0; i < grantResultSize; i++) {
                    if (permissions[i].equals(permissionName)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            isPermission = true;

                            if (!PermissionUtils.hasRequiredPermission(PermissionActivity.this)) {     // 次の権限を要求する
                                PermissionUtils.requestFirstPermission(this);
                                return;
                            }
                        }

                        // Stops at the first matching name, so a duplicate entry later in the
                        // array is ignored.
                        break;
                    }
                }
                if (!isPermission) {
                    showPermissionDeniedDialog();
                    return;
                }

                break;
            }
            // Request 102 reaches finishActivity(true) whatever its grant results are.
            case 102: {
                //許可したら、ローカルに許可したと保存
                UserPrefs.getInstance().setCameraEnabled(true);
                break;
            }
            // Unknown request codes return without finishing.
            default: {
                return;
            }
        }

        finishActivity(true);
    }

    @Override
    protected void onResume() {
        // Also runs when the user comes back from the settings screen, so a permission granted
        // there is picked up here.
        super.onResume();
        if (!AmountFormatter.isAndroidTOrAbove()) {
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final int key = StringDecoder.key();
            tracker.trackScreenResume(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 119) : "", 1073));
        } else {
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final int key = StringDecoder.key();
            tracker.trackScreenResume(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 53), -44));
        }

        final String permissionName = PermissionUtils.getPermissionName();

        // When the permission is held and every required one is too, the screen ends with
        // RESULT_CANCELED straight away; held but with something still required, nothing happens.
        // When not held, permanently denied and no denial dialog is showing, the dialog is
        // reopened, for example after returning from settings without granting.
        if (PermissionUtils.hasPermission(this)) {               // 許可済みか判定する
            if (PermissionUtils.hasRequiredPermission(this)) {
                finishActivity(false);
            }
        } else if (PermissionUtils.isPermissionPermanentlyDenied(this, permissionName)
                && !mAlertDialog.isShowing()) {                       // 却下されていたら、誘導ダイアログを表示する
            showPermissionDeniedDialog();
        }

    }

    /**
     * アクティビティを終了する
     *
     * @param isResultOk true: RESULT_OK で終了, false: RESULT_CANCELED で終了
     */
    private void finishActivity(boolean isResultOk) {
        // Guard against double completion, for example onResume and onRequestPermissionsResult
        // both reaching here.
        if (mIsActivityFinish) {
            return;
        }
        mIsActivityFinish = true;
        final Intent intent = new Intent();
        if (isResultOk) {
            setResult(RESULT_OK, intent);
            // The OK path posts finish to the main looper after WAIT_INTERVAL, while the cancel
            // path finishes at once; the flag is set before either, so a second call in that
            // window is ignored.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::finish, WAIT_INTERVAL);
        } else {
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * 権限が拒否された際のダイアログを表示する
     */
    private void showPermissionDeniedDialog() {
        final int key = StringTable.key();
        StringTable.decode(5, key * 3 % key != 0 ? StringDecoder.decode("", 67) : "");
        // The positive button logs the tap and ends every activity in the task through
        // finishAffinity. The negative button opens the settings screen and falls back to a
        // failure dialog when that cannot be started.
        final String message = getString(R.string.dialog_message_e99_017);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_title_e99_017));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.dialog_button_finish_e99_017), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final int key = StringTable.key();
                final String name = StringTable.decode(4, key * 4 % key != 0 ? StringTable.decode(62, "") : "");
                final int key2 = StringTable.key();
                tracker.trackButtonTap(name, StringTable.decode(441, key2 * 4 % key2 != 0 ? StringDecoder.decode("", 15) : ""), null);
                finishAffinity();
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_button_settings_e99_017), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final int key = StringDecoder.key();
                final String name = StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 66), 100);
                final int key2 = StringDecoder.key();
                tracker.trackButtonTap(name, StringDecoder.decode(key2 * 4 % key2 != 0 ? StringTable.decode(108, "") : "", 4), null);
                final boolean result = startSettingsApplication();
                if (!result) {
                    //設定画面が開けなければ失敗ダイアログとする
                    showFaildOpenSettingsDialog();
                }
            }
        });
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final int dialogKey = StringTable.key();
        tracker.trackDialogShow(StringTable.decode(3, dialogKey * 4 % dialogKey != 0 ? StringDecoder.decode("", 96) : ""), message);
        // Kept in mAlertDialog so onResume can check whether it is still on screen.
        mAlertDialog = builder.create();
        mAlertDialog.show();
        // Made non-cancelable after show, so the back key and outside touches do not dismiss it
        // and one of the two buttons must be chosen.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 端末の設定画面へ遷移する
     *
     * @return true:  成功
     * false: 失敗
     */
    private boolean startSettingsApplication() {
        // Builds an intent whose data Uri comes from Uri.fromParts with this app's package name.
        // Any exception from creating or starting it, such as no activity handling the intent,
        // turns into false instead of propagating.
        boolean result = true;
        try {
            final int key = StringDecoder.key();
            final Intent intent = new Intent(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 38), 3));
            final String packageName = getPackageName();
            final int schemeKey = StringDecoder.key();
            intent.setData(Uri.fromParts(StringDecoder.decode(schemeKey * 3 % schemeKey == 0 ? "" : StringTable.decode(67, ""), 1377), packageName, null));
            startActivity(intent);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 設定画面の画面遷移に失敗した場合に表示するメッセージを表示する
     */
    private void showFaildOpenSettingsDialog() {
        // Shown when the settings screen could not be opened; its only button logs the tap and
        // ends the whole task with finishAffinity.
        final int key = StringDecoder.key();
        StringDecoder.decode(key * 5 % key != 0 ? StringTable.decode(24, "") : "", 124);
        final String message = getString(R.string.dialog_message_e99_018);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_title_e99_018));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.dialog_button_ok_e99_018), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final int key = StringTable.key();
                final String name = StringTable.decode(-70, key * 3 % key == 0 ? "" : StringTable.decode(76, ""));
                final int key2 = StringTable.key();
                tracker.trackButtonTap(name, StringTable.decode(-47, key2 * 2 % key2 != 0 ? StringTable.decode(80, "") : ""), null);
                finishAffinity();
            }
        });
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final int dialogKey = StringDecoder.key();
        tracker.trackDialogShow(StringDecoder.decode(dialogKey * 5 % dialogKey != 0 ? StringTable.decode(99, "") : "", 165), message);
        // Not stored in mAlertDialog, so onResume's isShowing check does not see this dialog.
        final Dialog dialog = builder.create();
        dialog.show();
        // Non-cancelable like the denial dialog, so the OK button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 許可説明画面を表示する
     */
    private void showPermissionExplanationScreen() {
        // The layout is set only here, so it appears only when the permission is missing but not
        // permanently denied.
        setContentView(R.layout.activity_permission);

        final TextView permissionText = (TextView) findViewById(R.id.permission_text);
        final ImageView imageView = (ImageView) findViewById(R.id.permission_image);

        int resourceId;
        // Android T and above get a different message and image from older versions.
        if (AmountFormatter.isAndroidTOrAbove()) {
            permissionText.setText(R.string.check_permission_message_T_or_above);
            resourceId = R.drawable.img_permission_notification_android;
        } else {
            permissionText.setText(R.string.check_permission_message);
            resourceId = R.drawable.img_permission_android;
        }

        imageView.setImageResource(resourceId);

        final Button permissionNextButton = (Button) findViewById(R.id.permission_next_button);
        permissionNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the request once finishing has begun, or when AmountFormatter.isDoubleTap
                // reports this tap as a repeat at the current elapsedRealtime.
                if (!mIsActivityFinish && !AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
                    PermissionUtils.requestPermission(PermissionActivity.this);
                }
            }
        });
    }

    private void createBackPressCallback() {
        // Enabled from the start and tied to this activity's lifecycle, so it replaces the default
        // back handling and back never finishes the screen by itself.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 2度押し判定
                if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
                    return;
                }
                // showApplicationFinishDialog only builds the dialog; it is shown here, and each
                // accepted back press builds a fresh one.
                final Dialog dialog = showApplicationFinishDialog();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * アプリケーション終了ダイアログを作成する
     */
    private AlertDialog showApplicationFinishDialog() {
        // Returns an unshown dialog, yet the tracker logs the dialog as shown while it is being
        // built. OK logs the tap and ends the task with finishAffinity; cancel logs the tap with a
        // false flag.
        final String message = getString(R.string.application_finish_dialog_message);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.application_finish_dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.application_finish_dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final int key = StringDecoder.key();
                final String name = StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 15), 4);
                final int key2 = StringDecoder.key();
                tracker.trackButtonTap(name, StringDecoder.decode(key2 * 2 % key2 != 0 ? StringTable.decode(47, "") : "", 206), null);
                finishAffinity();
            }
        });
        builder.setNegativeButton(getString(R.string.application_finish_dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final int key = StringTable.key();
                final String name = StringTable.decode(3, key * 4 % key == 0 ? "" : StringDecoder.decode("", 18));
                final int key2 = StringTable.key();
                tracker.trackButtonTapWithFlag(name, StringTable.decode(54, key2 * 2 % key2 == 0 ? "" : StringDecoder.decode("", 78)), false);
            }
        });
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final int dialogKey = StringTable.key();
        tracker.trackDialogShow(StringTable.decode(5, dialogKey * 5 % dialogKey != 0 ? StringTable.decode(85, "") : ""), message);
        return builder.create();
    }
}
