package com.ixvano.android.dcard.c.g;

import com.ixvano.android.dcard.controller.MainTabBar;

/** Where the user was before the login (tab, URL, member id), restored after it. */
public final class LoginReturnPoint {

    private static final LoginReturnPoint INSTANCE = new LoginReturnPoint();
    private MainTabBar.Tab mTab = MainTabBar.Tab.a;
    private String mUrl;
    private String mMid;

    public static LoginReturnPoint c() {
        return INSTANCE;
    }

    public MainTabBar.Tab f() {
        return mTab;
    }

    public void j(MainTabBar.Tab tab) {
        mTab = tab;
    }

    public String e() {
        return mUrl;
    }

    public String d() {
        return mMid;
    }

    public void g(String url, String mid) {
        mUrl = url;
        mMid = mid;
    }

    public void a() {
        mTab = MainTabBar.Tab.a;
        mUrl = null;
        mMid = null;
    }
}
