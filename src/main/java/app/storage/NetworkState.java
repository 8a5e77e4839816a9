/*
 * Reports whether the device currently has a network connection, through one shared instance that
 * asks NetworkUtils with the application context, and maps an ID check's result name to its enum
 * constant.
 */
package app.storage;

import com.ixvano.android.dcard.DCardApplication;

import app.util.NetworkUtils;

/**
 * 端末の通信状態。キャッシュは通信できる間に受け取った値と空の値をファイルへ残す。
 */
public class NetworkState {

    /** ID 確認（グローバル ID チェック）の結果 */
    public enum GlobalIdCheckResult {
        OK,
        NG;

        /**
         * Compares each constant's name ignoring case, so "ok" or "Ok" gives OK; any other text,
         * null included, gives null instead of the exception valueOf would throw.
         */
        public static GlobalIdCheckResult of(String name) {
            for (GlobalIdCheckResult value : values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final NetworkState instance = new NetworkState();

    public static NetworkState getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return NetworkUtils.isConnected(DCardApplication.getAppContext());
    }

    /**
     * Gives the same answer as isConnected.
     */
    public boolean isActive() {
        return isConnected();
    }
}
