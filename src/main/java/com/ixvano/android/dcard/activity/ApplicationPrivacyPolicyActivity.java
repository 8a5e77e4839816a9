/*
 * Shows the application privacy policy and records the user's agreement before the app continues.
 * onCreate either shows the cached policy page at once, when a boolean intent extra is set, or
 * first asks PolicyRepository for the policy. displayContractContent loads the cached HTML into a
 * WebView when both the backup and cache files exist, and otherwise offers a retry dialog that
 * fetches again. Agreeing needs the check row toggled on, then stores that the tutorial was shown
 * and finishes with RESULT_OK; a back press leads through a confirmation dialog to
 * RESULT_CANCELED. While the activity lives it flags itself on DCardApplication and listens for a
 * local broadcast that raises the SSL certificate error dialog.
 */
package com.ixvano.android.dcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.PolicyCallback;
import api.PolicyRepository;
import dialog.DownloadErrorDialog;
import filler.StringDecoder;
import app.network.request.HttpRequest;
import app.prefs.UserPrefs;
import seed.StringTable;
import app.storage.SettingsCache;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

import java.io.File;

public class ApplicationPrivacyPolicyActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String RE_DISPLAY_FLAG = "";

    /**
     * Disabled and unselected in onCreate; after each toggle of the check row, onClick sets its
     * selected and enabled state to the new selection of mCheckButton.
     */
    private Button mAgreementButton;

    /**
     * Check mark inside the tappable row; its selected state is what onClick reads to decide
     * whether to turn the agreement on or off.
     */
    private ImageView mCheckButton;

    /**
     * The callback is registered enabled and bound to this activity's lifecycle, so a back press
     * shows the exit confirmation instead of leaving the screen directly.
     */
    private void createBackPressCallback() {
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        dispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override

            public void handleOnBackPressed() {
                // A back press that isDoubleTap flags is ignored, so a quick double press does not
                // stack two dialogs.
                if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
                    return;
                }

                final AlertDialog finishDialog = showApplicationFinishDialog();
                finishDialog.show();
                // Outside touches are ignored so a stray tap beside the dialog does not dismiss
                // it.
                finishDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * Shows the policy only when both SettingsCache files exist, even though only the cache file
     * is loaded. If either file is missing, the download error dialog offers a retry instead.
     */
    private void displayContractContent() {
        final File backupFile = SettingsCache.getInstance().getBackupFile();
        final File cacheFile = SettingsCache.getInstance().getCacheFile();
        if (backupFile.exists() && cacheFile.exists()) {
            final WebView webView = (WebView) findViewById(R.id.agreement_content);
            final WebSettings settings = webView.getSettings();
            // File access is enabled because the URL built below points at the cache file's
            // absolute path in local storage.
            settings.setAllowFileAccess(true);

            final StringBuilder urlBuilder = new StringBuilder();
            int seed = StringTable.seed();
            // The URL is the StringTable prefix followed directly by the absolute path, so a cache
            // file at /a/b.html gives the prefix plus "/a/b.html".
            String str = StringTable.decode(0x5CD, seed * 0x5 % seed == 0 ? "" : StringTable.decode(0x4B, ""));
            urlBuilder.append(str);
            urlBuilder.append(cacheFile.getAbsolutePath());

            webView.loadUrl(urlBuilder.toString());

            final View buttonContainer = findViewById(R.id.agreement_button_container);
            // The agreement controls are made visible only on this branch; the error branch leaves
            // them as the layout declares them.
            buttonContainer.setVisibility(View.VISIBLE);

        } else {
            showDownloadHtmlErrorDialog();
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent within this app through
     * that manager reach mReceiver; onDestroy unregisters it.
     */
    private void registerBroadcastReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        int seed = StringDecoder.seed();
        String str = StringDecoder.decode((seed * 0x2) % seed != 0 ? StringDecoder.decode("", 0x2C) : "", 0xFFFFFFF4);
        intentFilter.addAction(str);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Reacts to a single action only. Its int extra defaults to -1 when absent and is passed, with
     * true, to SslCertErrorActivity.showSSLCertErrorDialog.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (intent != null) {
                final String action = intent.getAction();
                int seed = StringTable.seed();
                String s;
                String str;
                if ((seed * 0x5) % seed != 0) {
                    str = StringTable.decode(0x77, "");
                    s = str;
                } else {
                    s = "";
                }
                String str2 = StringTable.decode(0x9AB, s);
                // equals is called on the decoded constant, so an intent with a null action simply
                // fails the match.
                if (str2.equals(action)) {
                    int seed2 = StringTable.seed();
                    if ((seed2 * 0x3) % seed2 != 0) {
                        str = StringDecoder.decode("", 0x73);
                        s = str;
                    } else {
                        s = "";
                    }
                    final String s2 = StringTable.decode(-0x2E, s);
                    final int intExtra = intent.getIntExtra(s2, -1);
                    SslCertErrorActivity.showSSLCertErrorDialog(ApplicationPrivacyPolicyActivity.this, true, intExtra);
                }
            }
        }
    };



    /**
     * Shows the policy once onSuccess runs. A RequestException thrown by the fetch call itself
     * still falls back to displayContractContent, which shows any cached files that already exist
     * or else the retry dialog.
     */
    private void requireUserPolicy() {

        try {
            final PolicyRepository policyRepository = PolicyRepository.getInstance();
            policyRepository.fetchPolicy(new PolicyCallback() {
                @Override
                public void onSuccess() {
                    displayContractContent();
                }
            });
        } catch (final HttpRequest.RequestException exception) {
            displayContractContent();
            return;
        }
    }

    /**
     * This screen uses its layout's own title bar: the title is made visible with the policy title
     * text and the back arrow is hidden.
     */
    private void setActionbar() {
        final TextView titleText = (TextView)findViewById(R.id.title);
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.application_privacy_policy_title_actionbar);
        }
        final ImageView back_button = (ImageView) findViewById(R.id.back_button);
        if(back_button != null) {
            back_button.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the exit confirmation and logs an analytics event with its message every time it is
     * built, which is once per accepted back press. The caller shows the dialog.
     */
    private AlertDialog showApplicationFinishDialog() {
        final String applicationFinishDialogMessage = getString(R.string.application_finish_dialog_message);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.application_finish_dialog_title));
        builder.setMessage(applicationFinishDialogMessage);
        builder.setPositiveButton(getString(R.string.application_finish_dialog_button_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Confirming the exit sets initStart on DCardApplication, returns RESULT_CANCELED
                // to the caller, logs the choice and then finishes.
                final DCardApplication app = (DCardApplication) getApplication();
                app.setInitStart(true);
                setResult(RESULT_CANCELED);
                final AnalyticsTracker instance = AnalyticsTracker.getInstance();
                int seed = StringTable.seed();
                String str = StringTable.decode(0xAF9, (seed * 0x5) % seed == 0 ? "" : StringDecoder.decode("", 0x5A));
                int seed2 = StringTable.seed();
                String label = StringTable.decode(0x4, (seed2 * 0x5) % seed2 == 0 ? "" : StringTable.decode(0x8, ""));
                instance.logEventWithParams(str, label, null);
                finish();
            }

        });

        // Cancelling keeps the user on the policy screen and logs the choice with its flag set to
        // false.
        builder.setNegativeButton(getString(R.string.application_finish_dialog_button_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                builder.create().dismiss();
                final AnalyticsTracker instance = AnalyticsTracker.getInstance();
                int seed = StringDecoder.seed();
                String category = StringDecoder.decode((seed * 0x2) % seed != 0 ? StringDecoder.decode("", 0x15) : "", 0xFFFFFFF2);
                int seed2 = StringDecoder.seed();
                String label = StringDecoder.decode((seed2 * 0x2) % seed2 == 0 ? "" : StringTable.decode(0x56, ""), 0x8);
                instance.logEventWithFlag(category, label, false);

            }

        });


        final AnalyticsTracker instance = AnalyticsTracker.getInstance();
        int seed = StringTable.seed();
        String str = StringTable.decode(0x13F, (seed * 0x5) % seed == 0 ? "" : StringDecoder.decode("", 0x46));
        instance.logSimpleEvent(str, applicationFinishDialogMessage);
        return builder.create();
    }

    private void showDownloadHtmlErrorDialog() {
        // No dialog is attached to an activity that is already finishing.
        if (isFinishing()) {
            return;
        }

        final DownloadErrorDialog.RetryListener errorDialogListener = new DownloadErrorDialog.RetryListener() {

            @Override
            public void onRetry() {
                // Retry repeats the whole fetch, so another failure can bring this dialog back
                // each time the user retries.
                requireUserPolicy();

            }
        };
        DownloadErrorDialog.show(this, errorDialogListener);
    }

    @Override
    public void onClick(final View view) {
        final long currentTime = SystemClock.elapsedRealtime();
        // isDoubleTap is evaluated for every click, but its result is ignored for the check row so
        // quick toggles are not swallowed. Other views, such as the agreement button, drop a
        // flagged second tap.
        if(AmountFormatter.isDoubleTap(currentTime) && view.getId() != R.id.tap_agreement_check_button){
            return;
        }
        switch (view.getId()) {
            case R.id.agreement_button:
                // Agreeing saves that the tutorial was shown and returns RESULT_OK to the activity
                // that started this one.
                final UserPrefs userPrefs = UserPrefs.getInstance();
                userPrefs.setTutorialShown(true);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tap_agreement_check_button:
                if (mCheckButton != null) {
                    // Flips the mark; the agreement button is selected and enabled together with
                    // it, or both are cleared together.
                    if (!mCheckButton.isSelected()) {
                        mCheckButton.setSelected(true);
                        mAgreementButton.setSelected(true);
                        mAgreementButton.setEnabled(true);
                    } else {
                        mCheckButton.setSelected(false);
                        mAgreementButton.setSelected(false);
                        mAgreementButton.setEnabled(false);
                    }
                }
                break;
            default:
                //Do nothing.
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createBackPressCallback();
        final AnalyticsTracker instance = AnalyticsTracker.getInstance();
        int seed  = StringDecoder.seed();
        String str = StringDecoder.decode((seed * 0x3) % seed == 0 ? "" : StringTable.decode(0x63, ""), 0x28);
        instance.logScreenView(str);

        // Views are looked up only after setContentView; setActionbar and the findViewById calls
        // below depend on this order.
        setContentView(R.layout.activity_application_privacy_policy);
        final DCardApplication dCardApplication = DCardApplication.getInstance();
        // Paired with the false set in onDestroy, so the flag tracks whether this screen is
        // currently alive.
        dCardApplication.setDisplayingApplicationPrivacyPolicyActivity(true);
        SslCertErrorActivity.initDisplayed();
        registerBroadcastReceiver();
        setActionbar();

        final Intent intent = getIntent();
        int seed2 = StringDecoder.seed();
        String str2;
        String str3;
        if ((seed2 * 0x5) % seed2 != 0) {
            str3 = StringDecoder.decode("", 0x32);
            str2 = str3;
        } else {
            str2 = "";
        }
        String str5 = StringDecoder.decode(str2, 0x2D);
        // A true value for this extra, read with a decoded key and defaulting to false, skips the
        // fetch and shows the already cached page directly.
        final boolean rediplay = intent.getBooleanExtra(str5, false);

        if(rediplay) {
            displayContractContent();
        }else {
            requireUserPolicy();
        }

        mAgreementButton = (Button) findViewById(R.id.agreement_button);
        if (mAgreementButton != null) {
            mAgreementButton.setSelected(false);
            // Starts disabled; only a toggle of the check row in onClick can enable it.
            mAgreementButton.setEnabled(false);
            mAgreementButton.setOnClickListener(this);
        }
        mCheckButton = (ImageView)findViewById(R.id.agreement_check_button);
        final LinearLayout tapCheckButton = (LinearLayout)findViewById(R.id.tap_agreement_check_button);
        if (tapCheckButton != null) {
            tapCheckButton.setOnClickListener(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        final DCardApplication dCardApplication = DCardApplication.getInstance();
        dCardApplication.setDisplayingApplicationPrivacyPolicyActivity(false);
        // Matches registerBroadcastReceiver in onCreate so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final AnalyticsTracker instance = AnalyticsTracker.getInstance();
        int seed = StringTable.seed();
        String str = StringTable.decode(0x6A5, (seed * 0x5) % seed == 0 ? "" : StringDecoder.decode("", 0x58));
        // Reports a screen name from StringTable on every resume.
        instance.updateScreenName(str);
    }
}
