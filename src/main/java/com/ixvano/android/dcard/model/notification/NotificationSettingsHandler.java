/*
 * Receives the outcome of notification-settings uploads through UploadCallback. On success, it
 * stores the returned flag as the push setting when the action is one of four recognised strings.
 * On success it also always relays the action, message and flag to in-process listeners by local
 * broadcast. On error, it records the terms-agreement flag as true for four recognised actions and
 * false for any other.
 */
package com.ixvano.android.dcard.model.notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import decoding.StringDecoder;
import lookup.StringTable;
import app.upload.UploadCallback;

import com.ixvano.android.dcard.DCardApplication;

import app.prefs.UserPrefs;

/**
 * 通知設定ハンドラー
 *
 * 結果を設定に反映し、ローカルブロードキャストで送信する
 *
 */
public class NotificationSettingsHandler implements UploadCallback {


    /**
     * CallbackからLocalBroadcastを発行
     *
     * @param action  アクション
     * @param message メッセージ
     * @param success 成功・失敗
     */
    private void sendLocalBroadcast(String action, String message, boolean success) {
        // The three values travel as extras of one intent. LocalBroadcastManager delivers them
        // only to receivers registered in this process.
        Bundle bundle = new Bundle();
        int seed = StringDecoder.seed();
        bundle.putString(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.lookup(4, "") : "", -5), action);
        int seed1 = StringDecoder.seed();
        bundle.putString(StringDecoder.decode(seed1 * 3 % seed1 == 0 ? "" : StringTable.lookup(15, ""), 189), message);
        int seed2 = StringDecoder.seed();
        bundle.putBoolean(StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringTable.lookup(108, "") : "", -42), success);

        int seed3 = StringDecoder.seed();
        Intent intent = new Intent(StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringDecoder.decode("", 99) : "", 62));
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(DCardApplication.getAppContext()).sendBroadcast(intent);
    }

    @Override
    public void onCompleted(String notificationBaseG, String notificationBaseH, boolean m) {
        String s = notificationBaseG;
        int index;

        // Switches on hashCode first, then confirms with equals, because different strings can
        // share a hash. A hash match whose text differs yields -1, the same as an unknown action.
        // The first argument must not be null, or hashCode throws NullPointerException.
        switch (s.hashCode()) {
            case -1792095315: {
                int seed = StringTable.seed();
                if (s.equals(StringTable.lookup(70, seed * 5 % seed != 0 ? StringTable.lookup(115, "") : ""))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            }
            case -1792095314: {
                int seed = StringTable.seed();
                if (s.equals(StringTable.lookup(5, seed * 4 % seed != 0 ? StringTable.lookup(104, "") : ""))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            case -1792095313: {
                int seed = StringTable.seed();
                if (s.equals(StringTable.lookup(171, seed * 5 % seed == 0 ? "" : StringTable.lookup(102, "")))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            }
            case -1792095312: {
                int seed = StringTable.seed();
                if (s.equals(StringTable.lookup(1645, seed * 4 % seed != 0 ? StringTable.lookup(11, "") : ""))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            }
            default:
                index = -1;
                break;
        }

        // Only the four recognised actions change the stored push flag. The broadcast below goes
        // out for every action, recognised or not.
        if (index == 0 || index == 1 || index == 2 || index == 3) {
            UserPrefs.getInstance().setPushEnabled(m);
        }

        sendLocalBroadcast(notificationBaseG, notificationBaseH, m);
    }

    @Override
    public void onError(String notificationBaseG, String notificationBaseH) {
        String s = notificationBaseG;
        // Starts as false, so any unrecognised action writes false rather than leaving the stored
        // setting alone.
        boolean agreedTerms = false;
        int index;

        // Uses the same hash-then-equals matching as onCompleted, but the compared strings come
        // from StringDecoder here rather than StringTable.
        switch (s.hashCode()) {
            case -1792095315: {
                int seed = StringDecoder.seed();
                if (s.equals(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.lookup(89, "") : "", 5))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            }
            case -1792095314: {
                int seed = StringDecoder.seed();
                if (s.equals(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 67) : "", 77))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            case -1792095313: {
                int seed = StringDecoder.seed();
                if (s.equals(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 106), -19))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            }
            case -1792095312: {
                int seed = StringDecoder.seed();
                if (s.equals(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 37) : "", 155))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            }
            default:
                index = -1;
                break;
        }

        if (index == 0 || index == 1 || index == 2 || index == 3) {
            agreedTerms = true;
        }

        // Always written: errors for recognised actions set agreement to true, and all others set
        // it to false. No broadcast is sent on error.
        UserPrefs.getInstance().setAgreedTerms(agreedTerms);
    }

}
