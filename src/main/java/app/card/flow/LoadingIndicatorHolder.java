/*
 * Remembers the last screen that showed a loading indicator through a weak reference, so hide can
 * dismiss that indicator later without keeping the screen alive.
 */
package app.card.flow;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * 最後に読み込み中表示を出した画面を保持し、その表示を閉じる。
 */
public class LoadingIndicatorHolder {

    private static final LoadingIndicatorHolder INSTANCE = new LoadingIndicatorHolder();

    /**
     * Starts empty, so hide does nothing before the first setActivity call; each call replaces the
     * screen held before.
     */
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);

    public static LoadingIndicatorHolder getInstance() {
        return INSTANCE;
    }

    void setActivity(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void hide() {
        FragmentActivity activity = activityRef.get();
        // Null when no screen was set or the screen has been garbage-collected; then nothing is
        // dismissed.
        if (activity != null) {
            ActivityNavigator.from(activity).dismiss();
        }
    }
}
