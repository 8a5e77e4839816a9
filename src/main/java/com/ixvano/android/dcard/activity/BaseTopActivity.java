package com.ixvano.android.dcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.AppVersionInfo;

import app.api2.ApiRequests;
import app.api2.BootstrapLoader;
import app.api2.ConfigFetcher;
import app.api2.ProfileRepository;
import app.api2.SettingsRepository;
import app.api2.UserInfoFetcher;
import app.dialog.CommonDialogFragment;
import app.dialog.ErrorDialogs;
import app.storage.CardSettings;
import app.storage.UserInfoCache;
import app.util.AppPackageUtils;

/**
 * Base of the main screen: the app version check on launch and the launch information (app settings,
 * terms, important notices, campaigns, before-login list), each asked for through the app's own client;
 * each hook is called when its answer (or the client's error) has come.
 */
public abstract class BaseTopActivity extends BaseAppCompatActivity implements CommonDialogFragment.Listener {

    /** Update status (AppVersionInfo.checkUpdateStatus) meaning the installed version is older than the answer's. */
    private static final int STATUS_UPDATE_REQUIRED = 3;
    /**
     * These request codes tell the two version dialogs apart in onDialogButtonClicked.
     */
    private static final int REQUEST_ANY_VERSION_UP = 4101;
    private static final int REQUEST_LAUNCH_FAILED_GOOGLE_PLAY = 4102;

    protected void onCompletedBeforeLoginListInformation() {
    }

    protected void onCompletedAppSettingsInformation() {
    }

    protected void onCompletedCampaignInformation() {
    }

    protected void onCompletedImportantNoticesInformation() {
    }

    protected void onCompletedUserPolicy() {
    }

    protected void preExecuteAppVersionUpCheck() {
    }

    protected void onCompleteAppVersionUpCheck() {
    }

    /** The optional update dialog was answered: true when the user went to the store. */
    public void onAnyVersionUpDialogClick(boolean isMoveAppHome) {
    }

    /** The store could not be opened and the user closed that message. */
    public void onLaunchFailedGooglePlayDialogClick() {
    }

    /**
     * Asks the server for the app versions (ApiRequests keeps the answer in UserInfoCache). Older than the
     * minimum version: forced update screen; older than the latest version of a store install: optional
     * update dialog; else the version check is complete. Unless forced, the launch information is fetched.
     */
    protected void checkAppVersionUpOnLaunch() {
        preExecuteAppVersionUpCheck();
        // The pre-check hook runs before the request is sent. Answers that come after the screen
        // starts finishing are dropped.
        ApiRequests.sendRequest(() -> onAnswer(this::onVersionAnswer));
    }

    private void onVersionAnswer() {
        AppVersionInfo info = UserInfoCache.getInstance().getUserInfo();
        // No stored answer counts as not older, so the launch goes on. Only the status modulo 8 is
        // compared: 3 and 11 both count as older.
        boolean older = info != null && info.checkUpdateStatus(this) % 8 == STATUS_UPDATE_REQUIRED;
        // Forced path: the launch information is not requested and the completion hook is not
        // called.
        if (older && !AppPackageUtils.useLatestVersion(this)) {
            DCardApplication.getInstance().setDisplayingVersionUp(true);
            startActivity(new Intent(this, ObligationUpdateActivity.class));
            return;
        }
        // The launch information is requested before the optional dialog is shown.
        // onCompleteAppVersionUpCheck is never called on the optional-update path.
        requestLaunchInformation();
        if (older) {
            DCardApplication.getInstance().setDisplayingVersionUp(true);
            ErrorDialogs.showAnyVersionUp(this, REQUEST_ANY_VERSION_UP);
        } else {
            onCompleteAppVersionUpCheck();
        }
    }

    private void requestLaunchInformation() {
        // The settings are copied into ServerAppSettings before the hook runs, so the hook sees
        // the copied values.
        BootstrapLoader.getInstance().refreshIfStale(() -> onAnswer(() -> {
            CardSettings settings = CardSettings.getInstance();
            com.ixvano.android.dcard.c.g.ServerAppSettings.getInstance().setSettings(settings.isNotifyEnabled(), settings.getPrimaryNumber(),
                    settings.isSecureMode());
            onCompletedAppSettingsInformation();
        }));
        // Each hook is tied to its own request. No order among the five hooks is set here.
        ConfigFetcher.getInstance().fetchConfig(() -> onAnswer(this::onCompletedUserPolicy));
        UserInfoFetcher.getInstance().fetchUserInfo(result -> onAnswer(this::onCompletedImportantNoticesInformation));
        SettingsRepository.getInstance().fetchSettings(result -> onAnswer(this::onCompletedCampaignInformation));
        ProfileRepository.getInstance().fetchUserInfo(result -> onAnswer(this::onCompletedBeforeLoginListInformation));
    }

    /**
     * Answers that come after finish() are dropped, so no hook runs on a finishing screen.
     */
    private void onAnswer(Runnable hook) {
        if (!isFinishing()) {
            hook.run();
        }
    }

    @Override
    public void onDialogButtonClicked(int requestCode, int which) {
        if (requestCode == REQUEST_LAUNCH_FAILED_GOOGLE_PLAY) {
            onLaunchFailedGooglePlayDialogClick();
        } else if (requestCode == REQUEST_ANY_VERSION_UP) {
            // Any button other than positive counts as declining the update.
            boolean toStore = which == DialogInterface.BUTTON_POSITIVE;
            onAnyVersionUpDialogClick(toStore);
            if (toStore) {
                AppVersionInfo info = UserInfoCache.getInstance().getUserInfo();
                String storeUrl = info == null ? null : info.getStoreUrl();
                // A missing or empty store URL, or one no installed app can open, leads to the
                // store-failed dialog instead.
                Intent store = TextUtils.isEmpty(storeUrl) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                if (store != null && store.resolveActivity(getPackageManager()) != null) {
                    startActivity(store);
                } else {
                    ErrorDialogs.showVersionUpGooglePlay(this, REQUEST_LAUNCH_FAILED_GOOGLE_PLAY);
                }
            }
        }
    }
}
