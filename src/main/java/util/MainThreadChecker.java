/*
 * True only when the calling thread's looper is the main looper; a thread with no looper gives
 * false.
 */
package util;

import android.os.Looper;

/**
 * 現在のスレッドがメインスレッドかを判定する。
 */
public abstract class MainThreadChecker {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
