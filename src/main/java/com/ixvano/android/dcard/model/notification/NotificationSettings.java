/*
 * Talks to the push-settings server by POSTing JSON bodies to the base URL joined with the body's
 * type: register for the device token, setting for the on/off choice, and open for
 * notification-open events. Every body is built by request with the package name, the current
 * session token and the action, and goes through post, which returns SUCCESS only for HTTP 200.
 * Background sends share one single-thread executor, so they run one at a time in the order they
 * were submitted; only apply posts on the caller's thread. Only setting posts report their outcome
 * to NotificationSettingsHandler.
 */
package com.ixvano.android.dcard.model.notification;

import android.content.Context;

import com.ixvano.dcard.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.storage.CredentialCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * プッシュ設定サーバーのクライアント
 *
 * 端末トークンの登録、受信設定（ON/OFF）の送信、通知開封イベントの送信を行う。
 * 送信結果は {@link NotificationSettingsHandler} に渡す。
 */
public final class NotificationSettings {

    /** 通知アクション */
    public enum NotificationAction {
        DEFAULT, TOKEN_REFRESH, REGISTER, SYNC, PUSH_INIT, START, PUSH_ENABLE, SETTING
    }

    /** 送信結果 */
    public enum NotificationResult {
        SUCCESS, FAILURE
    }

    /**
     * Connect and read timeout in milliseconds for each post, so a silent server fails after about
     * ten seconds per phase.
     */
    private static final int TIMEOUT = 10000;
    /**
     * Shared by the singleton and every sender; its one worker thread keeps queued posts in order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static NotificationSettings instance;

    private final Context mContext;
    private final String mBaseUrl;

    private NotificationSettings(Context context) {
        mContext = context;
        mBaseUrl = context.getString(R.string.push_settings_server_url);
    }

    /**
     * インスタンスを取得する.
     * @param context コンテキスト
     * @return NotificationSettings
     */
    public static synchronized NotificationSettings getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to whatever
            // Activity first asked for it.
            instance = new NotificationSettings(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 送信クラスを取得する.
     * @param context コンテキスト
     * @return NotificationSender
     */
    public static NotificationSender getSender(Context context) {
        return new NotificationSender(context);
    }

    /**
     * プッシュ機能の初期化（端末トークンをサーバーに登録）
     * @param action 通知アクション
     */
    public void initialize(NotificationAction action) {
        getSender(mContext).send(action);
    }

    /**
     * 受信設定をサーバーに反映する（呼び出しスレッドで送信）
     * @param enabled 受信設定
     * @param action 通知アクション
     * @return 送信結果
     */
    public NotificationResult apply(boolean enabled, NotificationAction action) {
        // Runs the network call on the caller's thread and blocks until it ends, then reports to
        // the handler as well as returning the result.
        return post(settingBody(enabled, action), enabled, true);
    }

    /**
     * 通知開封イベントを送信する
     */
    public void sendOpenEvent(String senderId, String informId, boolean important, String referenceId,
                              long time, long openTime) {
        try {
            JSONObject body = request("open", NotificationAction.DEFAULT);
            body.put("senderId", senderId);
            body.put("informId", informId);
            body.put("important", important);
            body.put("referenceId", referenceId);
            body.put("time", time);
            body.put("openTime", openTime);
            // Queued without reporting, so a failed open event shows only as the ignored FAILURE
            // return.
            EXECUTOR.execute(() -> post(body, false, false));
        } catch (JSONException ignored) {
        }
    }

    private JSONObject request(String type, NotificationAction action) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("app", mContext.getPackageName());
        // The token is read when the body is built, so a queued post carries the token that was
        // current when it was queued.
        body.put("token", CredentialCache.getInstance().getSessionToken());
        body.put("action", action.name());
        return body;
    }

    private JSONObject settingBody(boolean enabled, NotificationAction action) {
        try {
            return request("setting", action).put("enabled", enabled);
        } catch (JSONException e) {
            // A null body makes post return FAILURE at once, without any handler call.
            return null;
        }
    }

    /**
     * サーバーへ送信し、設定送信の場合は結果をハンドラーへ渡す
     */
    private NotificationResult post(JSONObject body, boolean enabled, boolean report) {
        if (body == null) {
            return NotificationResult.FAILURE;
        }
        // Created for every post but used only when report is true.
        NotificationSettingsHandler handler = new NotificationSettingsHandler();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mBaseUrl + body.getString("type")).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, which may be null; in that
            // case message stays null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String message = null;
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                // A body that is not JSON throws here and ends in onError with code -1 even after
                // a real status code was received, for example a 500 answer carrying an HTML page.
                message = new JSONObject(buffer.toString("UTF-8")).optString("message", null);
            }
            if (report) {
                handler.onCompleted(String.valueOf(code), message, enabled);
            }
            // Only 200 counts as success; a 201 or 204 still returns FAILURE, although the handler
            // has already been given the code.
            return code == HttpURLConnection.HTTP_OK ? NotificationResult.SUCCESS : NotificationResult.FAILURE;
        } catch (IOException | JSONException e) {
            if (report) {
                // Network and JSON failures are reported with code -1 and the exception's message.
                handler.onError(String.valueOf(-1), e.getMessage());
            }
            return NotificationResult.FAILURE;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * プッシュ設定の送信（バックグラウンドで送信）
     */
    public static class NotificationSender {

        private final NotificationSettings mSettings;

        public NotificationSender(Context context) {
            // Senders are thin wrappers around the singleton, so all of them post through the same
            // base URL and executor.
            mSettings = getInstance(context);
        }

        /**
         * 端末トークンを登録する
         * @param action 通知アクション
         */
        public void send(NotificationAction action) {
            try {
                JSONObject body = mSettings.request("register", action);
                EXECUTOR.execute(() -> mSettings.post(body, false, false));
            } catch (JSONException ignored) {
            }
        }

        /**
         * 端末トークンを登録する
         * @param action 通知アクション
         */
        public void execute(NotificationAction action) {
            send(action);
        }

        /**
         * 受信設定を送信する
         * @param enabled 受信設定
         * @param action 通知アクション
         */
        public void sendEnabled(boolean enabled, NotificationAction action) {
            JSONObject body = mSettings.settingBody(enabled, action);
            // If settingBody returned null, post returns FAILURE on the worker thread and nothing
            // is reported.
            EXECUTOR.execute(() -> mSettings.post(body, enabled, true));
        }
    }
}
