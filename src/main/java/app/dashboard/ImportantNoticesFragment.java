/*
 * Shows the important-notice list. Each resume reloads the notices from NoticeData.getAll into the
 * adapter and refreshes the unread badge on the NoticesFragment tab; when there are no notices it
 * shows the error text instead. Tapping a row opens its URL as the campaign tab, a list screen or
 * a web view. It then marks the notice read through UserPrefs, notifies RecommendListRegistry
 * listeners and logs analytics. A notice with an empty URL shows an error dialog instead. The
 * views bound in onViewCreated must exist before loadNotices runs.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.billing.ui.NoticeListAdapter;
import notice.NoticeData;
import app.prefs.UserPrefs;
import app.strings.StringDecoder;
import app.text.StringScrambler;
import app.util.AlertDialogs;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.RecommendListRegistry;
import app.util.UrlNavigator;

import com.ixvano.android.dcard.activity.DcardTopActivity;

import java.util.ArrayList;

/** 重要なお知らせ */
public class ImportantNoticesFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Looks up the NoticesFragment registered under its class's toString() tag and lets it
	 * recompute the unread badge. It does nothing when detached or when no fragment has that tag,
	 * so the tag used when adding that fragment must match.
	 */
	private void refreshHostList() {
		Context context = getContext();
		FragmentActivity activity = getActivity();
		if (context != null && activity != null) {
			NoticesFragment noticesFragment = (NoticesFragment) activity.getSupportFragmentManager()
					.findFragmentByTag(NoticesFragment.class.toString());
			if (noticesFragment != null) {
				final boolean hasUnreadNotices = noticesFragment.hasUnreadNotices();
				noticesFragment.updateImportantNoticeTab(context, hasUnreadNotices);
			}
		}
	}

	/**
	 * Raw list of NoticeData from the latest load, indexed by row position in onItemClick. It
	 * matches the adapter because loadNotices fills both with the same items. loadNotices replaces
	 * this object, while the adapter keeps the list it was constructed with.
	 */
	private ArrayList notices = new ArrayList<>();
	private ListView		noticesList;
	private TextView		errorText;
	private NoticeListAdapter adapter;

	public ImportantNoticesFragment() {
		// Required empty public constructor
	}

    /**
     * 指定したNoticeを「既読」にする。
     * @param notice
     */
    private void markNoticeRead(NoticeData notice){
        // Already-read notices are skipped, so listeners are notified only when an id is newly
        // stored in UserPrefs.
        String key = notice.getId();
        if (!notice.isRead()){
            UserPrefs userPrefs = UserPrefs.getInstance();
            userPrefs.addNotification(key);
            // 重要なお知らせの既読状態を通知
            RecommendListRegistry.getInstance().notifyListeners();
        }
    }

    public static ImportantNoticesFragment newInstance() {
		ImportantNoticesFragment fragment = new ImportantNoticesFragment();
		return fragment;
	}

	private void showEmptyState() {
		this.noticesList.setVisibility(View.GONE);
		this.errorText.setVisibility(View.VISIBLE);
	}

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also updates the tab badge after a notice tapped here was
        // marked read.
        loadNotices();
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without a context no adapter is set, and loadNotices then only switches visibility.
		this.noticesList = view.findViewById(com.ixvano.dcard.R.id.important_notices_list);
		this.errorText = view.findViewById(com.ixvano.dcard.R.id.json_error_text);
		Context context = this.getContext();
		if (context != null) {
			adapter = new NoticeListAdapter(context, com.ixvano.dcard.R.layout.important_notices_list_item, notices);
			noticesList.setAdapter(adapter);
			noticesList.setOnItemClickListener(this);
		}
	}

    public void loadNotices(){

		// 「重要なお知らせ」タブの未読表示を更新
		refreshHostList();

		// Copies the current notices. The badge refresh above runs first, so it happens even when
		// the list turns out empty.
		notices = new ArrayList<>(NoticeData.getAll());
		if (notices.isEmpty()) {
			showEmptyState();
		} else {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int seed = StringDecoder.seed();
			// An analytics event is logged only when there is something to show.
			tracker.logDetailedEvent(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 41), 3), null, null);

			this.noticesList.setVisibility(View.VISIBLE);
			this.errorText.setVisibility(View.GONE);
			// adapter is null only if onViewCreated ran without a context.
			if (adapter != null) {
				adapter.clear();
				adapter.addAll(notices);
				adapter.notifyDataSetChanged();
			}
		}

    }

    	/**
	 * お知らせ項目がタップされた場合の処理
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Drops taps that come too soon after the previous one, judged on the monotonic
		// elapsedRealtime clock.
		if(AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())){
			return; // 多重起動防止。
		}
		if (notices == null || notices.isEmpty()) {
			return;
		}

		// The list has no header, so position maps straight into notices.
		NoticeData notice = (NoticeData) notices.get(position);
		FragmentActivity fragmentActivity = this.getActivity();
		if (fragmentActivity instanceof DcardTopActivity && notice != null) {

			DcardTopActivity dcardTopActivity = (DcardTopActivity) fragmentActivity;
			String url = notice.getUrl();

			notice.getId();

			// Each navigation path marks the notice read only after it starts, and the web-view
			// path only when openInWebView reports true.
			if(AmountFormatter.isNotEmpty(url)) {
                // URLがキャンペーン→開く・URLが一覧画面→開く・それ以外→Webビューで開く
                if(UrlNavigator.isCampaignUrl(url)){
					dcardTopActivity.switchCampaignTab();
					// 「既読」にする。
					markNoticeRead(notice);
				}else if(UrlNavigator.isListUrl(url)){
					UrlNavigator.openList(fragmentActivity, url);
					// 「既読」にする。
					markNoticeRead(notice);
				}else{
					if(UrlNavigator.openInWebView(fragmentActivity, url)){
						// 「既読」にする。
						markNoticeRead(notice);
					}
				}
            }else{
				// A notice without a URL cannot be opened: error e99-004 is shown and logged, and
				// the notice stays unread.
				final String title = getString(com.ixvano.dcard.R.string.error_title_e99_004);
				final String text1 = getString(com.ixvano.dcard.R.string.error_message_e99_004); // e99-004
				int dialogSeed = StringDecoder.seed();
				AlertDialogs.show(fragmentActivity, title, text1
						, StringDecoder.decode(dialogSeed * 5 % dialogSeed != 0 ? StringScrambler.decode(76, "") : "", 4)
						, 3
				);
				AnalyticsTracker errorTracker = AnalyticsTracker.getInstance();
				int errorSeed = StringDecoder.seed();
				errorTracker.logSimpleEvent(StringDecoder.decode(errorSeed * 5 % errorSeed != 0 ? StringScrambler.decode(52, "") : "", 1953),
						text1);
			}

			// 「お知らせ一覧」タップ時ログ出力
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			// The tap event with the notice title is logged for every branch above, the error case
			// included.
			int eventSeed = StringDecoder.seed();
			String eventName = StringDecoder.decode(eventSeed * 4 % eventSeed == 0 ? "" : StringDecoder.decode("", 17), -57);
			int labelSeed = StringDecoder.seed();
			tracker.logDetailedEvent(eventName, StringDecoder.decode(labelSeed * 4 % labelSeed != 0 ? StringDecoder.decode("", 31) : "", 3), notice.getTitle());

			//重要なお知らせを表示したことのアクセスログ
			{
				// A second, bundle-based event carries two parameters, the second being the notice
				// title.
				Bundle param = new Bundle();
				//パラメータ[1]
				int linkKeySeed = StringDecoder.seed();
				String linkKey = StringDecoder.decode(linkKeySeed * 3 % linkKeySeed == 0 ? "" : StringScrambler.decode(83, ""), 407);
				int linkValueSeed = StringDecoder.seed();
				param.putString(linkKey, StringDecoder.decode(linkValueSeed * 4 % linkValueSeed == 0 ? "" : StringDecoder.decode("", 61), 117));
				//パラメータ[2]
				int titleKeySeed = StringDecoder.seed();
				param.putString(StringDecoder.decode(titleKeySeed * 4 % titleKeySeed == 0 ? "" : StringScrambler.decode(40, ""), 5), notice.getTitle());
				//ログ出力
				AnalyticsTracker bundleTracker = AnalyticsTracker.getInstance();
				int bundleEventSeed = StringDecoder.seed();
				bundleTracker.logBundleEvent(StringDecoder.decode(bundleEventSeed * 4 % bundleEventSeed != 0 ? StringDecoder.decode("", 39) : "", 1829), param);
			}

		}
	}

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return layoutInflater.inflate(com.ixvano.dcard.R.layout.fragment_important_notices, viewGroup, false);
	    }
}
