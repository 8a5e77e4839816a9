package com.ixvano.android.dcard.controller;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.dcard.R;

/** Tab bar of the main screen: which tab is current and which native tab was last shown. */
public class l0 {

    /** Tabs: a none, b home, c payment, d payment (web), e campaign, f campaign (web), g shop list, h notices. */
    public enum c {
        a, b, c, d, e, f, g, h
    }

    /** Receives taps on a tab. */
    public interface b {
        void onTabbarClick(c aTab);
    }

    private final DcardTopActivity mActivity;
    private c mCurrent = c.a;
    private c mLast = c.b;

    public l0(DcardTopActivity activity) {
        mActivity = activity;
        bind(R.id.tab_home, c.b);
        bind(R.id.tab_payment, c.c);
        bind(R.id.tab_campaign, c.e);
        bind(R.id.tab_shop_list, c.g);
        bind(R.id.tab_notices, c.h);
    }

    private void bind(int viewId, final c tab) {
        View view = mActivity.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> mActivity.onTabbarClick(tab));
        }
    }

    private void select(c tab) {
        if (tab == c.b || tab == c.c || tab == c.e || tab == c.h) {
            mLast = tab;
        }
        mCurrent = tab;
        mark(R.id.tab_home, tab == c.b);
        mark(R.id.tab_payment, tab == c.c || tab == c.d);
        mark(R.id.tab_campaign, tab == c.e || tab == c.f);
        mark(R.id.tab_shop_list, tab == c.g);
        mark(R.id.tab_notices, tab == c.h);
    }

    private void mark(int viewId, boolean selected) {
        View view = mActivity.findViewById(viewId);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public c b() {
        return mCurrent;
    }

    public c a() {
        return mLast;
    }

    public void f(c tab) {
        mLast = tab;
    }

    public void u(c tab, boolean animate) {
        mActivity.restoreTab(tab);
        select(tab);
    }

    public void s(c tab, boolean animate) {
        mActivity.onTabbarClick(tab);
    }

    public void l() {
        mCurrent = c.a;
        mLast = c.b;
    }

    public void k() {
        select(c.b);
    }

    public void p() {
        select(c.c);
    }

    public void q() {
        select(c.d);
    }

    public void i() {
        select(c.e);
    }

    public void j() {
        select(c.f);
    }

    public void r() {
        select(c.g);
    }

    public void o() {
        select(c.h);
    }

    /** Back to the last native tab after a web page over the tabs was closed. */
    public void e() {
        select(mLast);
    }

    public void h(Fragment fragment) {
        View topBar = mActivity.findViewById(R.id.top_tool_bar);
        if (topBar != null) {
            topBar.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        }
    }
}
