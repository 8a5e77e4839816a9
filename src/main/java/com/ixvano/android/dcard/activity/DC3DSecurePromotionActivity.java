/*
 * Shows a 3-D Secure promotion page whose layout depends on whether StateManager reports a new
 * card, and finishes with RESULT_OK once the user has dealt with it. Two buttons finish at once,
 * one after recording the subscription in UserPrefs; the third opens an external site and sets
 * pendingFinish, so onResume finishes the screen when the user returns. Back presses never close
 * the screen directly: they open an exit dialog whose confirm button closes this task's
 * activities. Taps and back presses rejected by the double-tap check do nothing, and screen views
 * and dialog choices go to AnalyticsTracker.
 */
package com.ixvano.android.dcard.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;
import app.prefs.UserPrefs;

import keycodec.KeyedDecoder;
import stringcodec.TextDecoder;

public class DC3DSecurePromotionActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected String getActionBarTitle() {
        return null;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        int layoutResource = R.layout.activity_3dsecure_promotion;
        // The NEW_CARD state selects the new-card layout; initViews checks each button lookup for
        // null, so a layout without one of the buttons still works.
        if (StateManager.getState() == StateManager.State.NEW_CARD) {
            layoutResource = R.layout.activity_3dsecure_promotion_new_card;
        }
        return layoutResource;
    }

    /**
     * Set only after the external 3-D Secure site was opened successfully, and read in onResume to
     * finish the screen when the user comes back; it is never reset.
     */
    private boolean pendingFinish = false;

    @Override
    protected void initVariables(Bundle savedInstanceState) {}

    @Override
    protected void initViews(Bundle savedInstanceState) {
        View alreadyDownloaded = findViewById(R.id.setting_3d_secure_already);
        if (alreadyDownloaded != null) {

            alreadyDownloaded.setOnClickListener(this);
        }

        View notCardYet = findViewById(R.id.not_card_yet_button);
        if (notCardYet != null) {

            notCardYet.setOnClickListener(this);
        }

        View setting3dSecure = findViewById(R.id.setting_3d_secure_button);
        if (setting3dSecure != null) {

            setting3dSecure.setOnClickListener(this);
        }

        // Installs the back handler while the views are being set up.
        createBackPressCallback();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    public void onClick(View view) {
        // elapsedRealtime is monotonic, so the double-tap check is not affected by wall clock
        // changes; a tap the check rejects does nothing at all.
        long currentTime = SystemClock.elapsedRealtime();
        if (AmountFormatter.isDoubleTap(currentTime)) {
            return;
        }

        boolean setResultAndFinish = false;
        // Any view id other than the three buttons returns without finishing.
        switch (view.getId()) {
            case R.id.setting_3d_secure_already:
                // The already-set button records the subscription before finishing, while the
                // not-yet button finishes without changing preferences.
                UserPrefs.getInstance().setSubscribed(true);
                setResultAndFinish = true;
                break;
            case R.id.not_card_yet_button:
                setResultAndFinish = true;
                break;
            case R.id.setting_3d_secure_button:
                // If the external site cannot be opened, pendingFinish stays false and the screen
                // stays, so the user can try again.
                if (UrlNavigator.openExternalUrl(this,
                        getString(R.string.url_3d_secure_site))) {
                    pendingFinish = true;
                }
                break;
            default:
                return;
        }

        if (setResultAndFinish) {

            finishWithResult();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, where pendingFinish is still false; after a return
        // from the external site the screen finishes, and the screen name below is still logged
        // because finish() does not end this method.
        if (pendingFinish) {
            finishWithResult();
        }

        int screenSeed = TextDecoder.seed();
        String screenName = TextDecoder.decode(screenSeed * 4 % screenSeed != 0
                ? TextDecoder.decode("", 119) : "", 893);
        // The new-card state replaces the default screen name before it is passed to
        // AnalyticsTracker.
        if (StateManager.getState() == StateManager.State.NEW_CARD) {
            int newCardSeed = TextDecoder.seed();
            screenName = TextDecoder.decode(newCardSeed * 2 % newCardSeed != 0
                    ? KeyedDecoder.decode(110, "") : "", 60);
        }
        AnalyticsTracker.getInstance().setScreenIfChanged(screenName);
    }

    private void finishWithResult() {

        // Every button exit reports RESULT_OK, while leaving through the exit dialog's
        // finishAffinity sets no result.
        setResult(RESULT_OK);
        finish();
    }

    private void createBackPressCallback() {

        // The callback is created enabled and tied to this activity's lifecycle, so it replaces
        // the default back action of finishing the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                long currentTime = SystemClock.elapsedRealtime();
                if (AmountFormatter.isDoubleTap(currentTime)) {
                    return;
                }
                // A new dialog is built, and its display event logged, on each back press the
                // double-tap check accepts.
                Dialog applicationFinishDialog = showApplicationFinishDialog();
                applicationFinishDialog.show();

                // An outside touch cannot dismiss the dialog.
                applicationFinishDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    private AlertDialog showApplicationFinishDialog() {

        // Only builds the dialog and logs that it is being shown; the caller has to call show().
        String mesage = getString(R.string.application_finish_dialog_message);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.application_finish_dialog_title));
        builder.setMessage(mesage);
        builder.setPositiveButton(getString(R.string.application_finish_dialog_button_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int categorySeed = KeyedDecoder.seed();
                        String category = KeyedDecoder.decode(166,
                                categorySeed * 4 % categorySeed == 0 ? "" : KeyedDecoder.decode(67, ""));
                        int actionSeed = KeyedDecoder.seed();
                        tracker.logPageEvent(category,
                                KeyedDecoder.decode(22, actionSeed * 5 % actionSeed != 0
                                        ? KeyedDecoder.decode(44, "") : ""), null);

                        // After the analytics event, finishAffinity closes this activity and those
                        // below it in the task that share its affinity.
                        finishAffinity();
                    }
                }
        );
        builder.setNegativeButton(getString(R.string.application_finish_dialog_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();

                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int categorySeed = KeyedDecoder.seed();
                        String category = KeyedDecoder.decode(4,
                                categorySeed * 4 % categorySeed == 0 ? "" : KeyedDecoder.decode(46, ""));
                        int actionSeed = KeyedDecoder.seed();
                        tracker.logButtonEvent(category, KeyedDecoder.decode(111,
                                actionSeed * 2 % actionSeed == 0 ? "" : TextDecoder.decode("", 113)), false);
                    }
                });

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        int eventSeed = KeyedDecoder.seed();
        // The event carries the dialog's message text as its value.
        tracker.logSimpleEvent(KeyedDecoder.decode(305,
                eventSeed * 3 % eventSeed == 0 ? "" : KeyedDecoder.decode(48, "")), mesage);

        return builder.create();
    }

}
