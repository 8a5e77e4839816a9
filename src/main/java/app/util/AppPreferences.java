/*
 * Keeps seven settings read from SharedPreferences in memory and writes each change back to the
 * same preferences. init must run once before getInstance, which otherwise throws an
 * IllegalStateException. The constructor loads each value, using a default when its key is absent.
 * Each setter updates its field first and then saves the value with apply(). When PreferenceHelper
 * returns null preferences, the fields keep Java defaults and the setters change only memory.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.resources2.PreferenceHelper;

/**
 * アプリの設定値を管理するクラス。
 * SharedPreferencesを利用して永続化を行う。
 * シングルトンパターンでアプリケーション全体から利用可能。
 */
public class AppPreferences {
    /**
     * Kept so that each setter can look up the preferences again instead of holding a
     * SharedPreferences reference.
     */
    private final Context context;
    /**
     * enabled and active default to true when nothing is stored. They stay false if the
     * preferences were unavailable during construction, because the loading block is then skipped.
     */
    private boolean enabled;
    private boolean active;
    private String token;
    private String userId;
    private String sessionId;
    /**
     * 0 when nothing is stored.
     */
    private int retryCount;
    private String deviceId;

    /**
     * volatile so that the unsynchronized first check in init sees a fully built instance
     * published by another thread.
     */
    private static volatile AppPreferences instance = null;

    private AppPreferences(Context context) {
        this.context = context;
        SharedPreferences preferences = PreferenceHelper.getSharedPreferences(context);
        // Without preferences nothing is loaded: the strings stay null, retryCount stays 0 and
        // both flags stay false.
        if (preferences != null) {
            // Load persisted values; fall back to defaults when keys are missing
            int seed1 = SeedSource.StringTable.seed();
            // true is the default used when the key is missing.
            this.enabled = preferences.getBoolean(SeedSource.StringTable.decode(62, seed1 * 5 % seed1 != 0 ? TextFiller.StringDecoder.decode("", 7) : ""), true);
            int seed2 = SeedSource.StringTable.seed();
            this.active = preferences.getBoolean(SeedSource.StringTable.decode(5, seed2 * 4 % seed2 != 0 ? TextFiller.StringDecoder.decode("", 105) : ""), true);
            int seed3 = SeedSource.StringTable.seed();
            // Strings default to null when nothing is stored, so their getters may return null.
            this.token = preferences.getString(SeedSource.StringTable.decode(84, seed3 * 4 % seed3 == 0 ? "" : TextFiller.StringDecoder.decode("", 50)), null);
            int seed4 = SeedSource.StringTable.seed();
            this.userId = preferences.getString(SeedSource.StringTable.decode(2891, seed4 * 5 % seed4 != 0 ? SeedSource.StringTable.decode(6, "") : ""), null);
            int seed5 = SeedSource.StringTable.seed();
            this.sessionId = preferences.getString(SeedSource.StringTable.decode(117, seed5 * 5 % seed5 == 0 ? "" : TextFiller.StringDecoder.decode("", 17)), null);
            int seed6 = SeedSource.StringTable.seed();
            this.retryCount = preferences.getInt(SeedSource.StringTable.decode(116, seed6 * 4 % seed6 == 0 ? "" : SeedSource.StringTable.decode(93, "")), 0);
            int seed7 = SeedSource.StringTable.seed();
            this.deviceId = preferences.getString(SeedSource.StringTable.decode(48, seed7 * 3 % seed7 == 0 ? "" : SeedSource.StringTable.decode(4, "")), null);
        }
    }

    /**
     * シングルトンインスタンスを取得する。
     * 事前にInit呼び出しでインスタンスは作成される必要がある。
     */
    public synchronized static AppPreferences getInstance() {
        // Never creates the instance. An instance exists only after init has run.
        if (instance == null) {
            int seed;
            throw new IllegalStateException(TextFiller.StringDecoder.decode((seed = TextFiller.StringDecoder.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(18, ""), 3));
        }
        return instance;
    }

    /**
     * シングルトンインスタンスを生成する。
     * @param context Context
     */
    public static void init(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from both building one. Later calls ignore their
        // context, so the first context passed is the one kept.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSessionId(String sessionId) {
        // The field is set before the preferences check, so the in-memory value changes even when
        // saving is skipped.
        this.sessionId = sessionId;
        SharedPreferences preferences = PreferenceHelper.getSharedPreferences(this.context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int seed = SeedSource.StringTable.seed();
            editor.putString(SeedSource.StringTable.decode(3, seed * 4 % seed != 0 ? TextFiller.StringDecoder.decode("", 55) : ""), sessionId);
            // apply() updates the in-memory preferences at once, writes to disk in the background
            // and reports no failure.
            editor.apply();
        }
    }

    public void setRetryCount(int retryCount) {
        // As in every setter here, the field is updated even when no preferences are available.
        this.retryCount = retryCount;
        SharedPreferences preferences = PreferenceHelper.getSharedPreferences(this.context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int seed = TextFiller.StringDecoder.seed();
            editor.putInt(TextFiller.StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 55), 3), retryCount);
            editor.apply();
        }
    }

    public void setEnabled(boolean enabled) {
        // Written through the same path as the other setters. Only a later construction reads it
        // back from preferences.
        this.enabled = enabled;
        SharedPreferences preferences = PreferenceHelper.getSharedPreferences(this.context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int seed = TextFiller.StringDecoder.seed();
            editor.putBoolean(TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(2, ""), -25), enabled);
            editor.apply();
        }
    }

    public void setUserId(String userId) {
        // The preferences are looked up again on each call using the stored context, so a null
        // result on any call skips only that save.
        this.userId = userId;
        SharedPreferences preferences = PreferenceHelper.getSharedPreferences(this.context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int seed = SeedSource.StringTable.seed();
            editor.putString(SeedSource.StringTable.decode(3, seed * 5 % seed != 0 ? TextFiller.StringDecoder.decode("", 47) : ""), userId);
            editor.apply();
        }
    }

    public void setToken(String token) {
        // A null token is stored as is with putString rather than removing the key.
        this.token = token;
        SharedPreferences preferences = PreferenceHelper.getSharedPreferences(this.context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int seed = SeedSource.StringTable.seed();
            editor.putString(SeedSource.StringTable.decode(6, seed * 5 % seed != 0 ? TextFiller.StringDecoder.decode("", 90) : ""), token);
            editor.apply();
        }
    }

    public void setDeviceId(String deviceId) {
        // Same order as the other setters: memory first, then an asynchronous save when
        // preferences exist.
        this.deviceId = deviceId;
        SharedPreferences preferences = PreferenceHelper.getSharedPreferences(this.context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            int seed = SeedSource.StringTable.seed();
            editor.putString(SeedSource.StringTable.decode(171, seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(88, "")), deviceId);
            editor.apply();
        }
    }
}
