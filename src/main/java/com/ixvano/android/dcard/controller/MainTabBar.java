/*
 * Tracks which tab of the main screen is current and which native tab was last shown, and mirrors
 * that in the selected state of the tab views. The constructor wires click listeners on the five
 * tab views back to the screen's onTabbarClick, and the select methods then update both fields and
 * the highlight. The web variants d and f light the same view as c and e but leave the last native
 * tab unchanged, so restoreLastNativeTab can return to it.
 */
package com.ixvano.android.dcard.controller;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.dcard.R;

/** Tab bar of the main screen: which tab is current and which native tab was last shown. */
public class MainTabBar {

    /** Tabs: a none, b home, c payment, d payment (web), e campaign, f campaign (web), g shop list, h notices. */
    public enum Tab {
        a, b, c, d, e, f, g, h
    }

    /** Receives taps on a tab. */
    public interface TabClickListener {
        void onTabbarClick(Tab aTab);
    }

    private final DcardTopActivity mActivity;
    private Tab mCurrent = Tab.a;
    /**
     * Starts as Tab.b, the tab bound to the home view; reset puts both fields back to these
     * defaults.
     */
    private Tab mLast = Tab.b;

    public MainTabBar(DcardTopActivity activity) {
        mActivity = activity;
        bind(R.id.tab_home, Tab.b);
        bind(R.id.tab_payment, Tab.c);
        bind(R.id.tab_campaign, Tab.e);
        bind(R.id.tab_shop_list, Tab.g);
        bind(R.id.tab_notices, Tab.h);
    }

    /**
     * A view missing from the layout is skipped, so layouts that lack some tabs do not throw here.
     */
    private void bind(int viewId, final Tab tab) {
        View view = mActivity.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> mActivity.onTabbarClick(tab));
        }
    }

    private void select(Tab tab) {
        // Only b, c, e and h are kept as the last native tab; selecting d, f or g leaves mLast as
        // it was, so selecting c then d keeps mLast at c.
        if (tab == Tab.b || tab == Tab.c || tab == Tab.e || tab == Tab.h) {
            mLast = tab;
        }
        mCurrent = tab;
        mark(R.id.tab_home, tab == Tab.b);
        mark(R.id.tab_payment, tab == Tab.c || tab == Tab.d);
        mark(R.id.tab_campaign, tab == Tab.e || tab == Tab.f);
        mark(R.id.tab_shop_list, tab == Tab.g);
        mark(R.id.tab_notices, tab == Tab.h);
    }

    private void mark(int viewId, boolean selected) {
        View view = mActivity.findViewById(viewId);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public Tab getCurrentTab() {
        return mCurrent;
    }

    public Tab getLastNativeTab() {
        return mLast;
    }

    public void setLastNativeTab(Tab tab) {
        mLast = tab;
    }

    /**
     * The screen restores the tab's content first, and only then are the highlight and the tracked
     * tabs updated.
     */
    public void restoreTab(Tab tab, boolean animate) {
        mActivity.restoreTab(tab);
        select(tab);
    }

    public void switchTab(Tab tab, boolean animate) {
        mActivity.onTabbarClick(tab);
    }

    public void reset() {
        mCurrent = Tab.a;
        mLast = Tab.b;
    }

    public void selectHomeTab() {
        select(Tab.b);
    }

    public void selectPaymentTab() {
        select(Tab.c);
    }

    public void selectPaymentWebTab() {
        select(Tab.d);
    }

    public void selectCampaignTab() {
        select(Tab.e);
    }

    public void selectCampaignWebTab() {
        select(Tab.f);
    }

    public void selectShopListTab() {
        select(Tab.g);
    }

    public void selectNoticesTab() {
        select(Tab.h);
    }

    /** Back to the last native tab after a web page over the tabs was closed. */
    public void restoreLastNativeTab() {
        select(mLast);
    }

    public void updateTopToolBarVisibility(Fragment fragment) {
        View topBar = mActivity.findViewById(R.id.top_tool_bar);
        if (topBar != null) {
            topBar.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        }
    }
}
