/*
 * Maps the device's connectivity to a State, then tests that State against a condition string sent
 * by the server.
 */
package app.connectivity;

import android.content.Context;

import app.util.NetworkUtils;

/**
 * 端末の接続種別と、サーバーが指定する接続条件（"wifi" / "cellular" / 空なら接続中ならどれでも）を照らし合わせる。
 */
public class ConnectivityChecker {

    public enum State { WIFI, CELLULAR, NONE }

    public enum Result { OK, NG }

    public static State getState(Context context) {
        if (NetworkUtils.isWifiConnected(context)) {
            return State.WIFI;
        }
        if (NetworkUtils.isCellularConnected(context)) {
            return State.CELLULAR;
        }
        // A connection that is neither Wi-Fi nor cellular is reported as WIFI.
        return NetworkUtils.isConnected(context) ? State.WIFI : State.NONE;
    }

    public static Result matchesState(State state, String condition) {
        if (state == State.NONE) {
            return Result.NG;
        }
        // Compares against the enum name ignoring case, so "wifi" matches WIFI. Any other string
        // gives NG; for example, CELLULAR with "wifi" gives NG.
        if (condition == null || condition.isEmpty() || condition.equalsIgnoreCase(state.name())) {
            return Result.OK;
        }
        return Result.NG;
    }
}
