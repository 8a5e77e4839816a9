package com.ixvano.android.dcard.c.g;

import com.ixvano.android.dcard.controller.l0;

/** Where the user was before the login (tab, URL, member id), restored after it. */
public final class m0 {

    private static final m0 INSTANCE = new m0();
    private l0.c mTab = l0.c.a;
    private String mUrl;
    private String mMid;

    public static m0 c() {
        return INSTANCE;
    }

    public l0.c f() {
        return mTab;
    }

    public void j(l0.c tab) {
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
        mTab = l0.c.a;
        mUrl = null;
        mMid = null;
    }
}
