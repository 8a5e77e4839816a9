/*
 * Sends in-app broadcasts through LocalBroadcastManager bound to the application context: one with
 * no extras, one carrying an int code. It also classifies an HTTP response as an SSL failure by
 * the type of its error. Receivers must register with the same local manager to get these intents.
 */
package app.util;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;

import app.network.request.HttpResponse;
import com.ixvano.android.dcard.DCardApplication;

import javax.net.ssl.SSLHandshakeException;

/**
 * アプリ内でのブロードキャスト送信を担当するヘルパークラス。
 */
public abstract class BroadcastHelper {

    /**
     * レスポンスの内容からSSLエラーかどうかを判定する。
     * @param response HttpResponse
     * @return SSLエラーの場合はtrue
     */
    public static boolean isSslError(HttpResponse response) {
        // Returns false for a null response. Returns true only when the recorded error is an
        // SSLHandshakeException or a subclass of it; other SSL exceptions give false.
        return (response != null && (response.getError() instanceof SSLHandshakeException));
    }

    /**
     * 追加情報なしのブロードキャストを送信する。
     */
    public static void broadcastNoExtra() {
        int seed;
        Intent intent = new Intent(TextFiller.StringDecoder.decode((seed = TextFiller.StringDecoder.seed()) * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 116), 363));
        // The application context is used, so sending does not depend on any activity still being
        // alive.
        LocalBroadcastManager.getInstance(DCardApplication.getAppContext()).sendBroadcast(intent);
    }

    /**
     * コード付きでブロードキャストを送信する。
     * @param code 通知するコード
     */
    public static void broadcastWithCode(int code) {
        int seed;
        Intent intent = new Intent(TextFiller.StringDecoder.decode((seed = TextFiller.StringDecoder.seed()) * 2 % seed != 0 ? TextFiller.StringDecoder.decode("", 56) : "", 76));
        int seed1 = TextFiller.StringDecoder.seed();
        intent.putExtra(TextFiller.StringDecoder.decode(seed1 * 4 % seed1 == 0 ? "" : TextFiller.StringDecoder.decode("", 51), 1271), code);
        // The code is stored as an int extra, so receivers read it with getIntExtra and must
        // supply their own default.
        LocalBroadcastManager.getInstance(DCardApplication.getAppContext()).sendBroadcast(intent);
    }
}
