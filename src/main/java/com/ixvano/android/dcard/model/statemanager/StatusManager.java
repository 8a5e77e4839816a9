package com.ixvano.android.dcard.model.statemanager;

/**
 * モバイルウォレットの作成状態を保持する。
 */
public abstract class StatusManager {

    public enum Status {
        NONE,
        CREATED,
        DELETED
    }

    private static Status sStatus = Status.NONE;

    public static Status getStatus() {
        return sStatus;
    }

    public static void setStatus(Status status) {
        sStatus = status != null ? status : Status.NONE;
    }
}
