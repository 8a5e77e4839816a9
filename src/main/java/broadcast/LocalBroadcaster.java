/*
 * Thin wrapper that passes receiver registration and broadcasts on to androidx
 * LocalBroadcastManager, so the intents stay inside the app process.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * アプリ内ブロードキャスト（androidx LocalBroadcastManager をそのまま使う）。
 */
public class LocalBroadcaster {

    private final LocalBroadcastManager mManager;

    private LocalBroadcaster(LocalBroadcastManager manager) {
        mManager = manager;
    }

    /**
     * Each call builds a new wrapper, but LocalBroadcastManager.getInstance hands back one manager
     * per application, so a receiver registered through one wrapper gets broadcasts sent through
     * another.
     */
    public static LocalBroadcaster getInstance(Context context) {
        return new LocalBroadcaster(LocalBroadcastManager.getInstance(context));
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mManager.unregisterReceiver(receiver);
    }

    /**
     * True only when at least one registered receiver matched the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return mManager.sendBroadcast(intent);
    }
}
