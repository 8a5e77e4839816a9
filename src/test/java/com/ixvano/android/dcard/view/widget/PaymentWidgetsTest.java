/*
 * Smoke-tests the payment graph widgets by feeding them the amount and date lists their screens
 * pass, and checks that CrossFadeViewPager turns exactly one page per swipe. Both tests build a
 * plain Activity only to have a context. The graph test has no assertion, so it passes as long as
 * no call throws.
 */
package com.ixvano.android.dcard.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment graphs as their screens feed them, and the tutorial's pager (its pages read hidden resource names). */
@RunWith(RobolectricTestRunner.class)
public class PaymentWidgetsTest {

    @Test
    public void paymentGraphsAndTheirAxesTakeTheAmounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Date day = new Date();
        new LastUpdatePaymentGraphViewAxisAmount(activity).setGraphData(Arrays.asList(1200L, 54000L));
        new LastUpdatePaymentGraphView(activity).setGraphData(Arrays.asList(1200L, 54000L), Arrays.asList(day, day), 0);
        // The null attribute set builds the axis view directly, outside any inflated layout.
        new MonthlyPaymentGraphViewAxisAmount(activity, null).setGraphDataCcplus(Arrays.asList(1200L, 54000L));
    }

    @Test
    public void oneSwipeTurnsOnePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CrossFadeViewPager pages = new CrossFadeViewPager(activity, null);
        pages.setAdapter(new PagerAdapter() {
            public int getCount() { return 5; }
            public boolean isViewFromObject(View view, Object page) { return view == page; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object page) { container.removeView((View) page); }
        });
        activity.setContentView(pages);
        // The finger travels 65 pixels in 40 ms and no ACTION_UP is sent, so the page must turn
        // during the moves themselves. From page 0 that gives item 1.
        float[] xs = {300f, 265f, 255f, 245f, 235f}; // a finger moving left, one event every few pixels
        for (int i = 0; i < xs.length; i++) {
            // Event times step by 10 ms from a down time of 0. The last argument is the meta
            // state, with no modifier keys.
            pages.onTouchEvent(MotionEvent.obtain(0, i * 10L,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 100f, 0));
        }
        assertEquals(1, pages.getCurrentItem());
    }
}
