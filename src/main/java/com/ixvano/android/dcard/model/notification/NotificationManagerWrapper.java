/*
 * A single shared entry point that decides, from the cached session and user tokens and their
 * dates, whether a notification action can be sent at once. Otherwise the action must first go
 * through NotificationRegistrar to obtain credentials. The wrapper holds only the application
 * context. The push flag and the debug flag in UserPrefs steer what is sent.
 */
package com.ixvano.android.dcard.model.notification;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.UserPrefs;
import app.storage.CredentialCache;

/**
 * 通知処理ラッパー
 *
 * Singletonパターンでのインスタンス生成、Contextを保持
 */
public final class NotificationManagerWrapper {

    /**
     * コンテキスト.
     */
    private final Context context;

    private static NotificationManagerWrapper instance;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト.
     */
    private NotificationManagerWrapper(final Context context) {
        this.context = context;
    }

    /**
     * インスタンスを取得する.
     * @param context コンテキスト.
     * @return NotificationManagerWrapperクラスインスタンス
     */
    public static NotificationManagerWrapper getInstance(final Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's context, so the singleton
            // does not keep an activity alive. Later calls ignore their context argument.
            instance = new NotificationManagerWrapper(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * 通知処理
     * @param action 通知アクション
     */
    public void handleNotification(NotificationSettings.NotificationAction action) {
        final CredentialCache cache = CredentialCache.getInstance();
        // With a missing or expired session token, the token is cleared and the action is handed
        // to the registrar with its data instead of being sent here.
        if (!cache.hasSessionToken() || cache.isExpired(UserPrefs.getInstance().getCreatedDate())) {
            cache.clearSessionToken();
            final NotificationRegistrar reg = NotificationRegistrar.getInstance(this.context);
            reg.registerWithData(action);
        } else {
            try {
                final boolean testOrDebug = UserPrefs.getInstance().getDebugMode();
                // A REGISTER action in debug mode is dropped. Every other action is sent, followed
                // by the stored push setting.
                if (NotificationSettings.NotificationAction.REGISTER == action && testOrDebug) {
                } else {
                    new NotificationSettings.NotificationSender(this.context).execute(action);
                    this.notifyWithPreference(action);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * トークンが無いか期限切れの場合に取得を要求する
     */
    public void clearNotifications() {
        final CredentialCache cache = CredentialCache.getInstance();
        // Requests a new token only when the user token is empty or has expired by the stored
        // expiry date; otherwise does nothing.
        if (TextUtils.isEmpty(cache.getUserToken()) || cache.isExpired(UserPrefs.getInstance().getExpiryDate())) {
            final NotificationRegistrar reg = NotificationRegistrar.getInstance(this.context);
            reg.requestToken();
        }
    }

    /**
     * 通知設定を変更
     * @param enabled 有効・無効状態
     */
    public void setNotificationEnabled(boolean enabled) {
        final CredentialCache cache = CredentialCache.getInstance();
        // Without a session token, it clears the token and lets the registrar carry the SYNC
        // action and flag. With one, it sends the flag at once.
        if (!cache.hasSessionToken()) {
            cache.clearSessionToken();
            final NotificationRegistrar reg = NotificationRegistrar.getInstance(this.context);
            reg.registerWithDataAndFlag(NotificationSettings.NotificationAction.SYNC, enabled);
        } else {
            new NotificationSettings.NotificationSender(this.context).sendEnabled(enabled, NotificationSettings.NotificationAction.SYNC);
            NotificationSettings.NotificationResult res = NotificationSettings.NotificationResult.SUCCESS;
        }
    }

    /**
     * 保存済みのプッシュ設定で送信する
     * @param action 通知アクション
     */
    public void notifyWithPreference(NotificationSettings.NotificationAction action) {
        // Resets debug mode before sending, so after this runs, a later REGISTER in
        // handleNotification is no longer skipped.
        UserPrefs.getInstance().setDebugMode(false);
        final boolean pushEnabled = UserPrefs.getInstance().getPushEnabled();
        new NotificationSettings.NotificationSender(this.context).sendEnabled(pushEnabled, action);
        NotificationSettings.NotificationResult res = NotificationSettings.NotificationResult.SUCCESS;
    }
}
