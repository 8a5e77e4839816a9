/*
 * Lists cached push notices in a ListView and acts on taps. Each resume reloads NotificationCache
 * into the adapter, or shows an empty-state text, and asks the parent NoticesFragment to refresh
 * its important-tab marker. A tap can send an open event and then routes the notice's message as a
 * link, or picks the home or campaign tab by id when there is no link. It logs an analytics event
 * for server-listed notices. When the tap was handled, it clears the notice from the cart, cancels
 * its system notification and broadcasts locally.
 */
package app.dashboard;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.billing.ui.PushNoticeAdapter;
import app.prefs.UserPrefs;
import app.storage.NotificationCache;
import app.stringtable.StringTable;
import app.strings.StringDecoder;
import app.util.AlertDialogs;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.notification.NotificationHelper;
import com.ixvano.android.dcard.model.notification.NotificationMessage;
import com.ixvano.android.dcard.model.notification.NotificationSettings;
import com.ixvano.dcard.R;

import java.util.ArrayList;

/** プッシュお知らせ一覧画面。NoticesFragment の2番目のタブ。 */
public class PushNoticesFragment extends Fragment implements AdapterView.OnItemClickListener {

    private PushNoticeAdapter adapter;
    private ListView listView;
    private TextView emptyText;
    /**
     * Replaced by the cache's list on every refresh; onItemClick indexes into this field by row
     * position, so it must match the rows the adapter shows.
     */
    private ArrayList<NotificationMessage> notices = new ArrayList<>();

    public static PushNoticesFragment newInstance() {
        return new PushNoticesFragment();
    }

    private void cancelNotification(NotificationMessage notice) {
        Context appContext = DCardApplication.getAppContext();
        int seed = StringDecoder.seed();
        // The service name comes from the decoder, and the id is derived from the notice's
        // timestamp, so the cancel matches only a notification posted under that same derived id.
        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 122) : "", 703));
        if (notificationManager != null) {
            int requestCode = NotificationHelper.toRequestCode(notice.getTimestamp());
            notificationManager.cancel(requestCode);
        }
    }

    private void showEmptyState() {
        // Uses both views found in onViewCreated, so it must not run before them.
        listView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    private void refreshList() {
        NotificationCache cache = NotificationCache.getInstance();
        // Null or empty shows only the empty text and leaves the adapter's old rows as they were;
        // otherwise the adapter is cleared and refilled from the new list.
        notices = cache.getNotifications();
        if (notices == null || notices.isEmpty()) {
            showEmptyState();
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // The adapter is null when onViewCreated had no context; the list then becomes visible
            // without new rows.
            if (adapter != null) {
                adapter.clear();
                adapter.addAll(notices);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        FragmentActivity activity = getActivity();
        if (context != null && activity != null) {
            // The parent is found in the activity's fragment manager under the tag
            // NoticesFragment.class.toString(), so it must have been added with exactly that tag.
            NoticesFragment parent = (NoticesFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(NoticesFragment.class.toString());
            if (parent != null) {
                parent.updateImportantNoticeTab(context, parent.hasUnreadNotices()); // Refresh badge state
            }
        }

        refreshList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.push_notices_list);
        emptyText = view.findViewById(R.id.json_error_text);

        Context context = getContext();

        if (context != null) {
            // The adapter starts from the current field list; refreshList later refills it from
            // the cache.
            adapter = new PushNoticeAdapter(context, R.layout.push_notices_list_item, notices);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeat taps are dropped before any lookup or navigation.
        if (AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) return;

        if (notices == null) return;

        NotificationMessage notice = notices.get(position);

        FragmentActivity activity = getActivity();

        if (!(activity instanceof DcardTopActivity) || notice == null) return;

        // Empty titles become null, so the UserPrefs calls below receive null instead of an empty
        // key.
        String title = TextUtils.isEmpty(notice.getTitle()) ? null : notice.getTitle();

        String company = notice.getCategory();

        String code = notice.getLabel();

        if (UserPrefs.getInstance().hasFavorite(title)) {

            // The open event carries the notice's type, category, label and post time plus the
            // current time, and the title is then removed through removeBlocked.
            NotificationSettings.getInstance(activity).sendOpenEvent(notice.getType(), company, false, code, notice.getTimestamp(), System.currentTimeMillis());

            UserPrefs.getInstance().removeBlocked(title);
        }

        // Activate the navigation
        String link = notice.getMessage();
        // Decides whether the notice is cleared at the end. It stays true for in-app routes and
        // for the no-link case, takes the result of openInBrowser, and becomes false after the
        // invalid-URL dialog.
        boolean handled = true;

        // With no message, the id decides the tab: id 1 opens the campaign tab and any other id
        // opens the home tab. Integer.parseInt throws NumberFormatException if the id is not an
        // integer.
        if (!TextUtils.isEmpty(link)) {
            if (AmountFormatter.isValidUrl(link)) {
                // Checked in order: a server-pattern match switches to the campaign tab, a
                // configured-pattern match opens a web view, and anything else goes to the
                // external browser.
                if (UrlNavigator.matchesServerPattern(link)) {
                    ((DcardTopActivity) activity).switchCampaignTab();
                } else if (UrlNavigator.matchesConfiguredPattern(link)) {
                    UrlNavigator.openWebViewOrError(activity, link);
                } else {
                    handled = UrlNavigator.openInBrowser(activity, link);
                }
            } else {
                // A link that fails isValidUrl shows the e99_004 dialog and logs an event carrying
                // the message text, and the notice is not cleared.
                String content = getString(R.string.error_message_e99_004);
                String head = getString(R.string.error_title_e99_004);
                int buttonSeed = StringDecoder.seed();
                String dialogButton = StringDecoder.decode(buttonSeed * 3 % buttonSeed != 0 ? StringTable.decode(97, "") : "", 73);
                AlertDialogs.show(activity, head, content, dialogButton, 3);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int eventSeed = StringDecoder.seed();
                tracker.logSimpleEvent(StringDecoder.decode(eventSeed * 3 % eventSeed == 0 ? "" : StringTable.decode(90, ""), 7), content);
                handled = false;
            }
        } else {
            // Default
            if (Integer.parseInt(notice.getId()) != 1) {
                ((DcardTopActivity) activity).switchHomeTab();
            } else {
                ((DcardTopActivity) activity).switchCampaignTab();
            }
        }

        // Send log
        if (notice.isInServerList()) {
            // Only server-listed notices are logged. The key comes from the first case that holds:
            // category and title both present, else a label, else a title; with none of these, no
            // event is sent. Example: a notice with a label but no category takes the second key.
            Bundle eventParams = new Bundle();
            String screenKey = null;
            if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(title)) {
                int seed = StringDecoder.seed();
                screenKey = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 86), 81);
            } else if (!TextUtils.isEmpty(code)) {
                int seed = StringDecoder.seed();
                screenKey = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 39) : "", 1155);
            } else if (!TextUtils.isEmpty(title)) {
                int seed = StringDecoder.seed();
                screenKey = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(23, ""), 945);
            }
            if (screenKey != null) {
                int keySeed = StringDecoder.seed();
                // The bundle carries the chosen key, the notice's link and the title, which may be
                // null.
                eventParams.putString(StringDecoder.decode(keySeed * 4 % keySeed != 0 ? StringTable.decode(38, "") : "", 4), screenKey);
                int linkSeed = StringDecoder.seed();
                eventParams.putString(StringDecoder.decode(linkSeed * 3 % linkSeed == 0 ? "" : StringDecoder.decode("", 52), 5), notice.getLink());
                int titleSeed = StringDecoder.seed();
                eventParams.putString(StringDecoder.decode(titleSeed * 5 % titleSeed == 0 ? "" : StringTable.decode(26, ""), 6), title);
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                int eventSeed = StringDecoder.seed();
                tracker.logBundleEvent(StringDecoder.decode(eventSeed * 5 % eventSeed == 0 ? "" : StringDecoder.decode("", 94), 59), eventParams);
            }
        }

        // Dropping the title from the cart can hide the push tab's unread marker; the system
        // notification is cancelled by its timestamp-derived id, and a local broadcast announces
        // the change.
        if (handled) {
            String noticeTitle = notice.getTitle();

            UserPrefs.getInstance().removeCartItem(noticeTitle);

            cancelNotification(notice);

            Intent intent = new Intent();

            int seed = StringDecoder.seed();
            intent.setAction(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 33) : "", 5));

            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only inflates the layout; the list and empty text are wired in onViewCreated.
        return inflater.inflate(R.layout.fragment_push_notices, container, false);
    }
}
