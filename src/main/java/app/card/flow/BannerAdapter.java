/*
 * Runs an auto-rotating horizontal banner carousel in a RecyclerView owned by a fragment. init
 * installs a horizontal LinearLayoutManager, builds a RotationBannerAdapter over the items, starts
 * the slide-in animation and positions the list at the index from getScrollPosition so it can
 * scroll both ways. After the animation ends, and whenever scrolling goes idle, a Timer posts
 * autoScroll to the main thread every 5 seconds. A user drag stops the timer, recentres the list
 * if it is near an end, and logs analytics events. stop cancels the timer and, when asked, removes
 * the scroll listeners.
 */
package app.card.flow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.dcard.view.widget.SlowSmoothScroller;
import com.ixvano.dcard.R;

import app.billing.ui.RotationBannerAdapter;
import app.codec.StringDecoder;
import app.dashboard.CampaignListFragment;
import app.dashboard.DpointStageFragment;
import app.text.StringTable;
import app.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAdapter {
    /**
     * Null until setupAdapter runs; the animation callbacks and getScrollPosition check it before
     * use.
     */
    private RotationBannerAdapter adapter;
    private final Context context;
    private final Fragment fragment;
    /**
     * Stored by init even when init then returns false; its size is the period getScrollPosition
     * uses to align positions.
     */
    private ArrayList items;
    private RecyclerView recyclerView;
    /**
     * Keeps startTimer from scheduling a second periodic task; only stop sets it back to false.
     */
    private boolean scheduled = false;
    /**
     * startTimer replaces this with a new Timer because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer timer = new Timer();

    public BannerAdapter(Fragment fragment) {
        this.fragment = fragment;
        // The context is null when the fragment is not attached, and init then returns false
        // without setting anything up.
        this.context = fragment.getContext();
    }

    // Near either end of the list: jump back to the middle position.
    private boolean scrollIfNeeded() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // No jump is needed while at least one item lies before the first visible position and
        // after the last. With 30 items and positions 5 to 6 visible, 30 > 7 and 5 > 0 hold, so
        // this returns false. At position 0, or with position 29 visible, the list is recentred.
        if (this.recyclerView.getAdapter().getItemCount() > lastVisiblePosition + 1 && firstVisiblePosition > 0) {
            return false;
        }
        // The jump runs on a later main-looper turn, but true is returned at once so that
        // autoScroll skips its smooth scroll on this tick.
        new Handler(this.context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPosition(BannerAdapter.this.getScrollPosition());
            }
        });
        return true;
    }

    // Middle of the repeated item list, aligned to a multiple of the item count.
    private int getScrollPosition() {
        int position = 0;
        if (this.items == null || this.adapter == null) {
            return 0;
        }
        int size = this.items.size();
        // With 5 items and an adapter count of 1000, mid is 200 and the result is 100 * 5 = 500, a
        // position that lines up with item 0. A count of only 5 gives mid 1, so the list starts at
        // 0.
        int mid = this.adapter.getItemCount() / size;
        if (mid > 1) {
            position = (mid / 2) * size;
        }
        return position;
    }

    /**
     * Moves one position past the first visible item with a SlowSmoothScroller, unless
     * scrollIfNeeded has just scheduled a recentring jump.
     */
    private void autoScroll() {
        LinearLayoutManager manager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int nextPosition = manager.findFirstVisibleItemPosition() + 1;
        manager.findLastVisibleItemPosition();
        this.recyclerView.getAdapter().getItemCount();
        if (!scrollIfNeeded()) {
            SlowSmoothScroller smoothScroller = new SlowSmoothScroller(this.context);
            smoothScroller.setTargetPosition(nextPosition);
            manager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Auto-rotation waits for the slide-in animation: its start marks the adapter as animating,
     * and its end clears that mark and starts the timer.
     */
    private void attachListeners() {
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_rotation_banner);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (BannerAdapter.this.adapter != null) {
                    BannerAdapter.this.adapter.setAnimating(false);
                    BannerAdapter.this.startTimer();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (BannerAdapter.this.adapter != null) {
                    BannerAdapter.this.adapter.setAnimating(true);
                }
            }
        });
        this.recyclerView.startAnimation(animation);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // SCROLL_STATE_IDLE restarts the periodic rotation. SCROLL_STATE_SETTLING (2)
                    // has no case and changes nothing.
                    case 0:
                        BannerAdapter.this.startTimer();
                        break;
                    // SCROLL_STATE_DRAGGING means the user has taken over.
                    case 1:
                        String currentPageName;
                        String eventName;
                        // Passing false keeps this listener attached, so the next idle state can
                        // restart the timer.
                        BannerAdapter.this.stop(false);
                        BannerAdapter.this.scrollIfNeeded();
                        // The page name and event label depend on the host fragment type; any
                        // other host logs empty strings.
                        if (BannerAdapter.this.fragment instanceof CampaignListFragment) {
                            int seed1 = StringTable.seed();
                            currentPageName = StringTable.decode(4, seed1 * 5 % seed1 == 0 ? "" : StringTable.decode(75, ""));
                            int seed2 = StringTable.seed();
                            eventName = StringTable.decode(109, seed2 * 3 % seed2 != 0 ? StringTable.decode(17, "") : "");
                        } else if (BannerAdapter.this.fragment instanceof DpointStageFragment) {
                            int seed1 = StringTable.seed();
                            currentPageName = StringTable.decode(6, seed1 * 3 % seed1 != 0 ? StringTable.decode(22, "") : "");
                            int seed2 = StringTable.seed();
                            eventName = StringTable.decode(206, seed2 * 3 % seed2 != 0 ? StringDecoder.decode("", 54) : "");
                        } else {
                            currentPageName = "";
                            eventName = "";
                        }
                        // Two events are sent: a detailed event keyed by the page name, then a
                        // bundle event with two string parameters, the second of which is the
                        // event label.
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed3 = StringTable.seed();
                        tracker.logDetailedEvent(currentPageName, StringTable.decode(46, seed3 * 4 % seed3 != 0 ? StringTable.decode(75, "") : ""), null);
                        Bundle bundle = new Bundle();
                        int seed4 = StringTable.seed();
                        String firstKey = StringTable.decode(62, seed4 * 3 % seed4 != 0 ? StringDecoder.decode("", 48) : "");
                        int seed5 = StringTable.seed();
                        bundle.putString(firstKey, StringTable.decode(943, seed5 * 3 % seed5 == 0 ? "" : StringTable.decode(126, "")));
                        int seed6 = StringTable.seed();
                        bundle.putString(StringTable.decode(-51, seed6 * 3 % seed6 != 0 ? StringDecoder.decode("", 2) : ""), eventName);
                        AnalyticsTracker bundleTracker = AnalyticsTracker.getInstance();
                        int seed7 = StringTable.seed();
                        bundleTracker.logBundleEvent(StringTable.decode(5, seed7 * 5 % seed7 != 0 ? StringTable.decode(23, "") : ""), bundle);
                        break;
                }
            }
        });
    }

    /**
     * Needs recyclerView to be set already; it also starts the slide-in animation and registers
     * the scroll listener.
     */
    private void setupAdapter(ArrayList items) {
        this.adapter = new RotationBannerAdapter(this.fragment, this.context, items);
        this.recyclerView.setAdapter(this.adapter);
        attachListeners();
    }

    /**
     * The first run comes 5000 ms after scheduling, then one every 5000 ms. TimerTask runs on the
     * Timer's background thread, so autoScroll is posted to the main looper, where views may be
     * touched.
     */
    private void startTimer() {
        if (!this.scheduled) {
            this.scheduled = true;
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(BannerAdapter.this.context.getMainLooper()).post(BannerAdapter.this::autoScroll);
                }
            }, 5000, 5000);
        }
    }

    /**
     * Returns false with nothing set up when the container or context is null. With null or empty
     * items it returns false after installing the layout manager but no adapter. Returns true once
     * the adapter is attached and the start position applied.
     */
    public boolean init(RecyclerView container, ArrayList items) {
        this.items = items;
        if (container == null || this.context == null) {
            return false;
        }
        this.recyclerView = container;
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        // 0 is LinearLayoutManager.HORIZONTAL.
        layoutManager.setOrientation(0);
        this.recyclerView.setLayoutManager(layoutManager);
        if (this.items == null || this.items.isEmpty()) {
            return false;
        }
        setupAdapter(this.items);
        if (this.adapter != null) {
            layoutManager.scrollToPosition(getScrollPosition());
        }
        return true;
    }

    /**
     * Without unbind, the scroll listener stays attached, so a later idle state restarts rotation
     * through startTimer.
     */
    public void stop(boolean unbind) {
        if (unbind && this.recyclerView != null) {
            this.recyclerView.clearOnScrollListeners();
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.scheduled = false;
    }
}
