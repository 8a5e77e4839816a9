/*
 * Makes a RecyclerView smooth scroll land the target view's top edge at the list's top. It also
 * moves at a slower fixed speed per pixel and doubles the final approach, easing in and out.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SlowSmoothScroller extends LinearSmoothScroller {

    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        super.getVerticalSnapPreference();
        // -1 is the library's SNAP_TO_START value, so the target's top edge is aligned with the
        // parent's top whatever the scroll direction; the super result is discarded.
        return -1;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        super.calculateSpeedPerPixel(displayMetrics);
        // The result is milliseconds per pixel; at 480 dpi it gives 30 / 480 = 0.0625 ms, so a
        // 1000 px scroll takes about 62 ms.
        return 30f / displayMetrics.densityDpi;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Super fills the action with the remaining distance and a duration, which the lines below
        // then adjust.
        super.onTargetFound(targetView, state, action);

        // When the action has a positive duration, it is doubled and an ease-in-out interpolator
        // is set.
        if (action.getDuration() > 0) {
            action.setDuration(action.getDuration() * 2);
            action.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

}
