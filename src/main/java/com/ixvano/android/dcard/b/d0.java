package com.ixvano.android.dcard.b;

import app.dashboard.UnregisteredTopFragment;

/** Top tab before login (list of before-login contents). */
public class d0 extends UnregisteredTopFragment {

    public void m2() {
        refreshIfLoaded();
    }
}
