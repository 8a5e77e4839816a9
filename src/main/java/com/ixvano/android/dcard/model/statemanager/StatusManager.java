/*
 * Persists one Status as its enum name in private SharedPreferences so that it survives restarts;
 * reads default to NONE when nothing has been saved.
 */
package com.ixvano.android.dcard.model.statemanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvano.android.dcard.DCardApplication;

/**
 * モバイルウォレットの作成状態を保持する（次回起動時のリカバリー判定に使うため端末に保存する）。
 */
public abstract class StatusManager {

    public enum Status {
        NONE,
        CREATED,
        DELETED
    }

    private static final String PREFS = "wallet_status";
    private static final String KEY_STATUS = "status";

    private static SharedPreferences prefs() {
        return DCardApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Status getStatus() {
        // Only names written by setStatus parse; any other stored string makes valueOf throw.
        return Status.valueOf(prefs().getString(KEY_STATUS, Status.NONE.name()));
    }

    public static void setStatus(Status status) {
        // apply writes to disk asynchronously, but a later getStatus in this process already sees
        // the new value; null is stored as NONE.
        prefs().edit().putString(KEY_STATUS, (status != null ? status : Status.NONE).name()).apply();
    }
}
