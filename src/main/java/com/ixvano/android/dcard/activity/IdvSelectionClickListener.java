/*
 * Bundles two radio options, each with a layout, a click area and a RadioButton, into one click
 * listener. Every click is forwarded, together with the clicked view, to
 * MobileWalletIdvSelectionActivity.onIdvOptionClick. The views are final and set once in the
 * constructor.
 */
package com.ixvano.android.dcard.activity;

import android.view.View;
import android.widget.RadioButton;

public final class IdvSelectionClickListener implements View.OnClickListener {
    public final View firstOptionLayout;
    public final View firstOptionClickArea;
    public final RadioButton firstOptionRadio;
    public final View secondOptionLayout;
    public final RadioButton secondOptionRadio;
    public final View secondOptionClickArea;

    public IdvSelectionClickListener(View firstOptionLayout,
                                     View firstOptionClickArea,
                                     RadioButton firstOptionRadio,
                                     View secondOptionLayout,
                                     RadioButton secondOptionRadio,
                                     View secondOptionClickArea) {
        this.firstOptionLayout = firstOptionLayout;
        this.firstOptionClickArea = firstOptionClickArea;
        this.firstOptionRadio = firstOptionRadio;
        this.secondOptionLayout = secondOptionLayout;
        this.secondOptionRadio = secondOptionRadio;
        this.secondOptionClickArea = secondOptionClickArea;
    }


    @Override
    public final void onClick(View v) {
        // The handler is static, so this instance is what carries the six views to it. The
        // constructor takes the second radio before the second click area, and they are passed on
        // in that same order.
        MobileWalletIdvSelectionActivity.onIdvOptionClick(firstOptionLayout, firstOptionClickArea, firstOptionRadio, secondOptionLayout, secondOptionRadio, secondOptionClickArea, v);
    }
}
