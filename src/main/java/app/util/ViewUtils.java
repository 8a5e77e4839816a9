/*
 * Static helpers for taps on a view: handleClick first hides the soft keyboard of the view's
 * window, then logs the view's resource entry name through the analytics tracker singleton.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View の共通処理。
 */
public abstract class ViewUtils {

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no input method service is returned, the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** ボタン押下時：キーボードを閉じて押下を記録する */
    public static void handleClick(View view) {
        hideKeyboard(view);
        trackClick(view);
    }

    /** 押されたボタンのリソース名を分析ログに送る */
    public static void trackClick(View view) {
        // A view without an id has no resource entry name, so nothing is logged for it.
        if (view == null || view.getId() == View.NO_ID) {
            return;
        }
        try {
            AnalyticsTracker.getInstance().logEventName(view.getResources().getResourceEntryName(view.getId()));
        } catch (android.content.res.Resources.NotFoundException e) {
            // 動的に割り当てた ID
        }
    }
}
