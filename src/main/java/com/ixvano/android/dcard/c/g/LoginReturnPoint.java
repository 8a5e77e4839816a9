/*
 * Keeps the screen to return to after login as a tab, a URL and a member id in one instance; clear
 * sets the tab back to its default.
 */
package com.ixvano.android.dcard.c.g;

import com.ixvano.android.dcard.controller.MainTabBar;

/** Where the user was before the login (tab, URL, member id), restored after it. */
public final class LoginReturnPoint {

    private static final LoginReturnPoint INSTANCE = new LoginReturnPoint();
    /**
     * Starts at Tab.a, and clear sets it back to Tab.a rather than null, so getTab is never null
     * unless setTab(null) is called.
     */
    private MainTabBar.Tab mTab = MainTabBar.Tab.a;
    private String mUrl;
    private String mMid;

    public static LoginReturnPoint getInstance() {
        return INSTANCE;
    }

    public MainTabBar.Tab getTab() {
        return mTab;
    }

    public void setTab(MainTabBar.Tab tab) {
        mTab = tab;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getMid() {
        return mMid;
    }

    /**
     * The URL and mid are always replaced together.
     */
    public void setUrlAndMid(String url, String mid) {
        mUrl = url;
        mMid = mid;
    }

    public void clear() {
        mTab = MainTabBar.Tab.a;
        mUrl = null;
        mMid = null;
    }
}
