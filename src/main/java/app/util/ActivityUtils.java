/*
 * Four primitives give an activity's open or close transition either a fade or no animation. The
 * helpers below each pick one of them, and setupWindow separately raises the screen brightness to
 * full. The open and close variants differ only on newer platforms; on older ones each pair does
 * the same thing.
 */
package app.util;

import android.view.WindowManager;
import android.app.Activity;
import android.os.Build;

import com.ixvano.dcard.R;

/**
 * アクティビティ遷移アニメーションを設定するユーティリティクラス。
 * <p>
 * API 34 以降は {@code overrideActivityTransition()}、それより前は
 * {@code overridePendingTransition()} を使用する。
 * </p>
 */
public abstract class ActivityUtils {

    /**
     * 閉じる遷移のアニメーションをフェードに設定する。
     * @param activity 対象とするアクティビティ
     */
    public static void applyEnterFade(Activity activity) {
        // On older platforms the pending-transition override affects only the next transition, so
        // callers must invoke this right after startActivity or finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.fade_in, R.anim.fade_out);
        } else {
            //noinspection deprecation
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * 閉じる遷移のアニメーションをなしに設定する。
     * @param activity 対象とするアクティビティ
     */
    public static void applyEnterNone(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Passing 0 for both animation resources means no animation.
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0);
        } else {
            //noinspection deprecation
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 開く遷移のアニメーションをフェードに設定する。
     * @param activity 対象とするアクティビティ
     */
    public static void applyExitFade(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Uses the same fade resources as applyEnterFade. Only the API 34+ branch differs, by
            // registering the override for the open transition instead of the close one.
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.fade_in, R.anim.fade_out);
        } else {
            //noinspection deprecation
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * 開く遷移のアニメーションをなしに設定する。
     * @param activity 対象とするアクティビティ
     */
    public static void applyExitNone(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0);
        } else {
            //noinspection deprecation
            activity.overridePendingTransition(0, 0);
        }
    }

    /** 画面を開くときの遷移を設定する。 */
    public static void onActivityCreate(Activity activity) {
        // Uses the open-transition fade, which matches an activity being shown.
        applyExitFade(activity);
    }

    /** 画面を閉じるときの遷移を設定する。 */
    public static void onActivityFinish(Activity activity) {
        // finishActivity and applyBackTransition below do the same. None of the three calls
        // finish(), so callers still have to finish the activity themselves.
        applyEnterFade(activity);
    }

    public static void finishActivity(Activity activity) {
        applyEnterFade(activity);
    }

    public static void applyBackTransition(Activity activity) {
        applyEnterFade(activity);
    }

    public static void applyExitTransition(Activity activity) {
        // Removes the close animation only. Nothing is finished here.
        applyEnterNone(activity);
    }

    /** タスクの全画面を閉じてアプリを終了する。 */
    public static void exitApplication(Activity activity) {
        // finishAffinity is called first, so the no-animation override applies to the closing it
        // starts.
        activity.finishAffinity();
        applyEnterNone(activity);
    }

    /** バーコード表示のため画面の明るさを最大にする。 */
    public static void setupWindow(Activity activity) {
        // The attributes are read, changed and then passed back with setAttributes, which is what
        // makes the new brightness take effect on the window.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(params);
    }
}
