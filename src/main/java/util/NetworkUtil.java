package util;

/**
 * 通信状態の判定（app.util.NetworkUtils.isConnected を使う）。
 */
public abstract class NetworkUtil extends app.util.NetworkUtils {
}
