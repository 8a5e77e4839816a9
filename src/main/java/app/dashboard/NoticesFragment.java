/*
 * Hosts a two-tab notices screen: a ViewPager fed by NoticePagerAdapter, a TabLayout bound to it,
 * and custom tab views that show or hide unread markers. onViewCreated builds the pager and adds a
 * listener that logs a screen view and reloads notices on every page selection. It then asks the
 * sync manager for an update and loads notices once. loadNotices reads NotificationCache, removes
 * invalid entries from the UserPrefs cart, marks the rest enabled by their server-list flag, sends
 * a local broadcast and writes the filtered list back as JSON. onResume rebinds the tabs and
 * refreshes the push tab's marker, so it relies on rootView and viewPager having been set in
 * onViewCreated.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.notification.NotificationMessage;
import com.ixvano.android.dcard.view.widget.NoSwipeViewPager;
import com.ixvano.dcard.R;

import app.api2.CardSyncManager;
import app.billing.ui.NoticePagerAdapter;
import notice.NoticeData;
import app.prefs.UserPrefs;
import app.storage.NotificationCache;
import app.stringtable.StringTable;
import app.strings.StringDecoder;
import app.util.AnalyticsTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** お知らせ一覧画面（重要なお知らせ + プッシュお知らせ）。TabLayout で2タブ表示。 */
public class NoticesFragment extends Fragment {

    /**
     * Looked up in both onViewCreated and onResume; the two tab-update methods read it directly,
     * so they work only after one of those has set it.
     */
    private TabLayout tabLayout;
    /**
     * Set only in onViewCreated, and only when a context is available; onResume hands it to
     * setupWithViewPager as it is.
     */
    private NoSwipeViewPager viewPager;

    /**
     * Custom tab views are inflated on first use and then reused, so later updates only toggle the
     * unread icon instead of inflating again.
     */
    private LinearLayout importantNoticeTab;
    private LinearLayout pushNoticeTab;
    /**
     * Kept from onViewCreated; while it is null, onResume skips all tab work.
     */
    private View rootView;

    public static NoticesFragment newInstance() {
        return new NoticesFragment();
    }

    /**
     * Register a callback with the sync manager
     */
    private void registerNoticeCallback() {
        // Needs a context, so nothing is requested while the fragment is detached.
        Context context = getContext();
        if (context != null) {
            CardSyncManager.getInstance(context).requestUpdate(new CardSyncManager.Callback() {
                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onViewCreated, so the tabs are
        // rebound and the push marker reflects the cart as it is at that moment.
        if (rootView != null) {
            // Set up TabLayout with ViewPager
            tabLayout = rootView.findViewById(R.id.notices_tab_layout);
            // setupWithViewPager rebuilds the tabs from the pager adapter, so any custom tab view
            // has to be applied after this call, as updatePushNoticeTab does below.
            tabLayout.setupWithViewPager(viewPager);

            Context context = getContext();
            if (context != null) {
                // Update Push Notice tab
                updatePushNoticeTab(context);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved so that onResume, which runs later, can find the tab layout again.
        rootView = view;

        Context context = getContext();
        if (context != null) {
            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than to the activity's.
            NoticePagerAdapter adapter = new NoticePagerAdapter(getChildFragmentManager(), context);
            viewPager = rootView.findViewById(R.id.notices_pager);
            viewPager.setAdapter(adapter);

            // Add page change listener to track screen views
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Not used
                }

                @Override
                public void onPageSelected(int position) {
                    // Position 0 and every other position get two different string-table entries
                    // as the screen name. The name is logged and stored as the current screen, and
                    // notices are then reloaded so the validity filtering runs again each time a
                    // tab is chosen.
                    int seed = StringTable.seed();
                    String screenName = (position == 0)
                            ? StringTable.decode(4, seed * 3 % seed != 0 ? StringTable.decode(11, "") : "")
                            : StringTable.decode(6, seed * 2 % seed == 0 ? "" : StringTable.decode(79, ""));
                    AnalyticsTracker.getInstance().logScreenView(screenName);
                    AnalyticsTracker.getInstance().updateScreenName(screenName);
                    loadNotices();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Not used
                }
            });

            viewPager.setCurrentItem(0); // Set initial page

            // Set up TabLayout with ViewPager
            tabLayout = rootView.findViewById(R.id.notices_tab_layout);
            // Bound after the adapter is set, so the tabs can be created from the adapter's pages.
            tabLayout.setupWithViewPager(viewPager);

            // Register callback with the sync manager
            registerNoticeCallback();
            // load notices
            loadNotices();
        }
    }

    /**
     * A null cache returns early, with no broadcast and no save. An empty cache still broadcasts
     * and saves an empty array. Example: with three cached notices of which one fails isValid, two
     * are saved back and the failing one's title is removed from the cart.
     */
    public void loadNotices() {
        NotificationCache cache = NotificationCache.getInstance();
        ArrayList<NotificationMessage> notices = cache.getNotifications();
        ArrayList<NotificationMessage> filteredNotices = new ArrayList<>();

        if (notices != null) {
            for (NotificationMessage notice : notices) {
                // Dropping an invalid notice's title from the cart can also hide the push tab's
                // unread marker, because that marker only checks whether the cart is non-empty.
                if (!notice.isValid()) {
                    // Invalid notice: remove it from the stored cart
                    UserPrefs.getInstance().removeCartItem(notice.getTitle());
                } else {
                    // The enabled flag is recomputed from isInServerList on every load, so a
                    // notice that leaves the server list stays in the list but becomes disabled.
                    notice.setEnabled(notice.isInServerList());
                    filteredNotices.add(notice);
                }
            }
        } else {
            return;
        }

        // Broadcast the update locally
        Intent intent = new Intent();
        int actionSeed = StringDecoder.seed();
        intent.setAction(StringDecoder.decode(actionSeed * 5 % actionSeed != 0 ? StringTable.decode(37, "") : "", 25));
        // LocalBroadcastManager.sendBroadcast queues delivery on the main looper. When called on
        // the main thread, receivers therefore run after this method returns, by which time the
        // cache below has been rewritten.
        LocalBroadcastManager.getInstance(DCardApplication.getAppContext()).sendBroadcast(intent);

        // A JSONException from toJson or put leaves the cache untouched, because saveNotifications
        // is the last step inside the try.
        try {
            JSONObject cache2 = new JSONObject();
            JSONArray noticesArray = new JSONArray();
            // The array keeps the order of filteredNotices; the JSON object and the list are then
            // passed together to the cache.
            for (int i = 0; i < filteredNotices.size(); i++) {
                noticesArray.put(filteredNotices.get(i).toJson());
            }
            int keySeed = StringDecoder.seed();
            cache2.put(
                StringDecoder.decode(keySeed * 4 % keySeed == 0 ? "" : StringDecoder.decode("", 95), 165),
                noticesArray
            );
            cache.saveNotifications(cache2, filteredNotices);
        } catch (JSONException e) {
            // Ignored
        }
    }

    /**
     * Update the custom Important Notice tab display
     */
    public void updateImportantNoticeTab(Context context, boolean unreadNoticeExist) {
        // Inflated with no parent because setCustomView attaches the view to the tab. This method
        // reads tabLayout directly, so it must run after onViewCreated or onResume has set it;
        // PushNoticesFragment calls it from its own onResume.
        if (importantNoticeTab == null) {
            importantNoticeTab = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.custom_important_notice_tab, null);
        }

        // Show/hide unread icon for Important Notices
        ImageView unreadIcon = importantNoticeTab.findViewById(R.id.unread_important_notice_icon);
        // If the layout has no such icon, the visibility step is skipped, but the tab view is
        // still applied.
        if (unreadIcon != null) {
            if (unreadNoticeExist) {
                // Unread messages exist
                unreadIcon.setVisibility(View.VISIBLE);
            } else {
                // No unread messages or all read
                unreadIcon.setVisibility(View.GONE);
            }
        }

        // Set the custom view for the Important Notice tab
        TabLayout.Tab importantTab = tabLayout.getTabAt(0);
        // getTabAt returns null when fewer tabs exist, for example before the adapter has supplied
        // pages.
        if (importantTab != null) {
            importantTab.setCustomView(importantNoticeTab);
        }

    }

    public boolean hasUnreadNotices() {
        // True as soon as NoticeData reports one or more unread notices; PushNoticesFragment uses
        // it to drive the important tab's marker.
        return NoticeData.getUnreadCount() > 0;
    }

    /**
     * Update the custom Push Notice tab display
     */
    public void updatePushNoticeTab(Context context) {
        if (pushNoticeTab == null) {
            pushNoticeTab = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.custom_push_notice_tab, null);
        }

        // Show/hide unread icon for Push Notices
        JSONArray pushCartArray = UserPrefs.getInstance().getCart();
        // The marker follows the UserPrefs cart, not the notice list: a cart of length 2 shows it,
        // while a null or empty array hides it.
        boolean hasUnreadPushNotices = (pushCartArray != null && pushCartArray.length() > 0);
        ImageView pushUnreadIcon = pushNoticeTab.findViewById(R.id.unread_push_notice_icon);
        if (pushUnreadIcon != null) {
            pushUnreadIcon.setVisibility(hasUnreadPushNotices ? View.VISIBLE : View.GONE);
        }

        // Set the custom view for the Push Notice tab
        TabLayout.Tab pushTab = tabLayout.getTabAt(1);
        // Index 1 is the second tab; as with index 0, nothing changes if that tab does not exist.
        if (pushTab != null) {
            pushTab.setCustomView(pushNoticeTab);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates the layout; all wiring happens in onViewCreated once the view exists.
        super.onCreateView(inflater, container, savedInstanceState);
        
        // Create and return the view
        View view = inflater.inflate(R.layout.fragment_notices, container, false);
        return view;
    }
}
