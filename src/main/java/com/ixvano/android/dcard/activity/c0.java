package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.AppVersionInfo;

import app.network.request.UrlProvider;
import app.storage.UserInfoCache;

/**
 * Base of the main screen: the app version check on launch (forced update) and the hooks called when
 * the launch information has been fetched.
 */
public abstract class c0 extends BaseAppCompatActivity {

    /** Update status (AppVersionInfo.checkUpdateStatus) meaning the installed version is too old. */
    private static final int STATUS_UPDATE_REQUIRED = 3;
    private static final int TIMEOUT_MS = 15000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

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
        onCompletedAppSettingsInformation();
        onCompletedUserPolicy();
        onCompletedImportantNoticesInformation();
        onCompletedCampaignInformation();
        onCompletedBeforeLoginListInformation();
    }

    /** Asks the server for the app versions; a too old app goes to the forced update screen. */
    protected void checkAppVersionUpOnLaunch() {
        preExecuteAppVersionUpCheck();
        final AppVersionInfo request = new AppVersionInfo();
        final String url = UrlProvider.getInstance().getVersionUrl();
        new Thread(() -> {
            AppVersionInfo info = null;
            try {
                JSONObject response = post(url, request.toRequestJson());
                info = new AppVersionInfo();
                info.parseResponse(response);
            } catch (Exception e) {
                info = null;
            }
            final AppVersionInfo result = info;
            mMainHandler.post(() -> onVersionInfo(result));
        }).start();
    }

    private void onVersionInfo(AppVersionInfo info) {
        if (isFinishing()) {
            return;
        }
        if (info != null) {
            UserInfoCache.getInstance().setUserInfo(info);
            if (info.checkUpdateStatus(this) % 8 == STATUS_UPDATE_REQUIRED) {
                DCardApplication.getInstance().setDisplayingVersionUp(true);
                startActivity(new Intent(this, ObligationUpdateActivity.class));
                return;
            }
        }
        onCompleteAppVersionUpCheck();
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return new JSONObject(buffer.toString(StandardCharsets.UTF_8.name()));
            }
        } finally {
            connection.disconnect();
        }
    }
}
