/*
 * Keeps the screen that shows the forced update dialog, registered through setFragment. When the
 * positive button is pressed, it opens the store address from the cached info in a browser.
 */
package app.card.flow;

import androidx.fragment.app.FragmentActivity;

import app.storage.UserInfoCache;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.model.http.apiobjects.AppVersionInfo;

/**
 * 強制バージョンアップのダイアログを出している画面を受け持ち、更新の押下でストアを開く。
 */
public class SyncActionHandler extends BaseUrlHandler {

    private static final SyncActionHandler instance = new SyncActionHandler();

    public static SyncActionHandler getInstance() {
        return instance;
    }

    public void registerListener(FragmentActivity activity) {
        setFragment(activity);
    }

    @Override
    public void onPositive(String action) {
        AppVersionInfo info = UserInfoCache.getInstance().getUserInfo();
        // Nothing opens if no screen is registered or no info is cached.
        if (activity != null && info != null) {
            UrlNavigator.openInBrowser(activity, info.getStoreUrl());
        }
    }
}
