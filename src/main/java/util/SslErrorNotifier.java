/*
 * Reports an SSL handshake failure by sending a broadcast with no extras.
 */
package util;

import app.util.BroadcastHelper;

/**
 * SSL ハンドシェイクの失敗を画面に通知する。
 */
public abstract class SslErrorNotifier {

    public static void notifyHandshakeError() {
        BroadcastHelper.broadcastNoExtra();
    }
}
