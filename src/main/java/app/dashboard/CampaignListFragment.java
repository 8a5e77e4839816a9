/*
 * Shows campaigns built from cached order records in a list, with a banner carousel above it. When
 * the view is created it binds views and adapters, then renders straight from ContentListCache if
 * a stored date is not earlier than the cached user's last update, or else asks SettingsRepository
 * first and renders in the callback. Tapping a row opens its URL in the in-app web view or the
 * browser, or shows an error dialog for an invalid link. Banners are rebuilt on each resume from
 * NoticeCache rows and ImageCache banners.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.ImageCache;
import app.storage.NoticeCache;
import app.storage.UserCache;
import app.storage.ContentListCache;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.BannerItem;
import com.ixvano.android.dcard.model.http.apiobjects.OrderRecord;
import com.ixvano.android.dcard.model.http.apiobjects.ResultRow;
import com.ixvano.android.dcard.model.http.apiobjects.UserInfo;
import com.ixvano.dcard.R;

import app.api2.ApiErrorResponse;
import app.api2.Callback;
import app.api2.SettingsRepository;
import app.api2.CardSyncManager;

import app.records.BaseRecord;

import app.util.AlertDialogs;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

import app.network.request.UrlProvider;

import app.prefs.UserPrefs;

import app.card.flow.BannerAdapter;
import app.card.flow.Refreshable;
import flow.RefreshCallbacks;
import flow.TextLookup;

import model.BannerViewModel;
import model.CampaignItem;

import app.billing.ui.CampaignAdapter;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

public class CampaignListFragment extends Fragment implements View.OnClickListener, Refreshable {

    /**
     * Rows behind the list; the click handler indexes it by row position, so it must match
     * campaignAdapter's order. showCampaigns replaces it, with null when the cache is empty.
     */
    private ArrayList campaigns = new ArrayList();

    private FrameLayout emptyLayout;
    private TextView errorText;
    private ListView listView;
    private CampaignAdapter campaignAdapter;
    private BannerAdapter bannerAdapter;
    private RecyclerView bannerRecycler;
    /**
     * Set at the end of onViewCreated; refresh does nothing before then because showCampaigns
     * needs the views and adapter.
     */
    private boolean initialized = false;

    /**
     * Configured campaigns come first, reordered by TextLookup.sortItems only when shuffle is true
     * and the list is non-empty; cached banners are appended after them in cache order. Example: 2
     * configured rows and 3 cached banners give 5 items, the last 3 never reordered.
     */
    private ArrayList buildCampaignList(boolean shuffle) {
        ArrayList list = new ArrayList<>(getConfigCampaigns());
        if (shuffle && !list.isEmpty()) {
            new TextLookup().sortItems(list);
        }
        list.addAll(getCachedCampaigns());
        return list;
    }

    /**
     * A null or empty cache, or no valid entry, gives an empty list, not null.
     */
    private ArrayList getCachedCampaigns() {
        ArrayList list = ImageCache.getInstance().getBanners();
        ArrayList banners = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            for (BannerItem item : (ArrayList<BannerItem>) list) {
                if (item.isValid()) {
                    banners.add(new BannerViewModel(item));
                }
            }
        }
        return banners;
    }

    /**
     * Reads rows 0 to getCount()-1 of the cached notice record and keeps only complete ones.
     */
    private ArrayList getConfigCampaigns() {
        BaseRecord response = NoticeCache.getInstance().getRecord();
        ArrayList banners = new ArrayList<>();

        if (response != null) {
            for (int i = 0; i < response.getCount(); i++) {
                ResultRow banner = new ResultRow(response, i);
                if (banner.isComplete()) {
                    banners.add(new BannerViewModel(banner));
                }
            }
        }
        return banners;
    }

    /**
     * A null response is dropped. A non-null cache list, even an empty one, goes to showCampaigns,
     * which falls back to the error text itself when nothing survives filtering.
     */
    private void handleResult(ApiErrorResponse response) {
        if (response == null) {
            return;
        }

        if (ContentListCache.getInstance().getItems() != null) {
            showCampaigns();
        } else {
            showError(getString(R.string.json_error_message));
        }
    }

    /**
     * The carousel is shown and the impression logged only when BannerAdapter.init returns true;
     * otherwise it stays hidden as onResume left it.
     */
    private void refreshBanner(boolean flag) {
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(this);
        }

        ArrayList items = buildCampaignList(flag);
        if (bannerAdapter.init(bannerRecycler, items)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int seed = TextFiller.StringDecoder.getSeed();
            tracker.logDetailedEvent(
                    TextFiller.StringDecoder.decode(seed * 3 % seed == 0 ? "" :  TextFiller.StringDecoder.decode("", 76), -36),
                    null,
                    null);

            bannerRecycler.setVisibility(View.VISIBLE);
        }
    }

    public static CampaignListFragment newInstance() {
        return new CampaignListFragment();
    }

    /**
     * Uses the cache when the stored date is at or after the user's last update: a stored date one
     * minute later renders at once, while one minute earlier, or either date null, fetches
     * settings first. A cached user is required, as info is used unchecked.
     */
    private void loadCampaignsIfNeeded() {
        UserInfo info = UserCache.getInstance().getUser();
        Date storedTime = UserPrefs.getInstance().getBirthDate();
        Date fetchTime = info.getLastUpdated();

        if (storedTime != null && fetchTime != null && !storedTime.before(fetchTime)) {
            showCampaigns();
        } else {
            requestCampaigns();
        }
    }

    private void requestCampaigns() {
        {
            SettingsRepository client = SettingsRepository.getInstance();
            Callback callback = new Callback() {
                @Override
                public void onResult(Object result) {
                    handleApiResponse((ApiErrorResponse) result);
                }

                public void handleApiResponse(ApiErrorResponse result) {
                    // The fragment may no longer be attached when the result arrives, and
                    // getString would throw then.
                    if (!CampaignListFragment.this.isAdded()) {
                        return;
                    } else {
                        handleResult(result);
                    }
                }
            };

            client.fetchSettings(callback);
        }
    }

    /**
     * Returns null for a null or empty cache; otherwise skips null records, records failing
     * isAcceptable(0) and records with a null created date, so the list can still come back empty.
     * An empty created date shows the no-close-date text instead.
     */
    private ArrayList buildCampaignItems() {
        ArrayList campaigns = new ArrayList();
        ArrayList contents = ContentListCache.getInstance().getItems();

        if (contents == null || contents.isEmpty()) {
            return null;
        }

        int total = contents.size();
        for (int i = 0; i < total; ++i) {
            OrderRecord refference = (OrderRecord) contents.get(i);
            if (refference == null) {
                continue;
            } else if (refference.isAcceptable(0)) {
                CampaignItem campaign = new CampaignItem();
                campaign.setImageResId(R.drawable.img_banner_1_android);
                campaign.setCategory(refference.getCategory());
                campaign.setReference(refference.getReference());
                campaign.setEnded(refference.getStatus().equals(""));
                campaign.setDetailName(refference.getDetailName());
                campaign.setName(refference.getName());

                String closeDate = refference.getCreatedDate();
                if (closeDate != null) {
                    if (closeDate.isEmpty()) {
                        closeDate = getString(R.string.campaign_list_no_close_date);
                    }
                    campaign.setCloseDate(closeDate);
                    campaigns.add(campaign);
                }
            }
        }
        return campaigns;
    }

    /**
     * On a null or empty result the error text is shown and the adapter keeps its old rows.
     */
    private void showCampaigns() {
        ArrayList result = buildCampaignItems();
        this.campaigns = result;

        if (result == null || result.isEmpty()) {
            showError(getString(R.string.json_error_message));
        } else {
            // emptyLayout holds the list, so it is shown while the error text is hidden.
            emptyLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);

            campaignAdapter.clear();
            campaignAdapter.addAll(this.campaigns);
            campaignAdapter.notifyDataSetChanged();
        }
    }

    private void showError(String message) {
        errorText.setText(message);

        emptyLayout.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the banner adapter while paused; onResume rebuilds the carousel.
        if (bannerAdapter != null) {
            bannerAdapter.stop(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The carousel stays hidden until refreshBanner accepts items. When requestRefresh returns
        // false, banners are built at once with flag false; otherwise building waits for the
        // listener's flag.
        bannerRecycler.setVisibility(View.GONE);
        if (!new TextLookup().requestRefresh(new RefreshCallbacks.Listener() {
            @Override
            public void onResult(boolean flag) {
                refreshBanner(flag);
            }
        })) {
            refreshBanner(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();

        // Views are bound first because loadCampaignsIfNeeded may render into them straight away.
        bannerRecycler = (RecyclerView)view.findViewById(R.id.campaign_rotation_banner);
        emptyLayout = (FrameLayout) view.findViewById(R.id.campaign_list_layout);
        listView = (ListView) view.findViewById(R.id.campaign_list);
        errorText = (TextView) view.findViewById(R.id.json_error_text);

        if (context != null) {
            campaignAdapter = new CampaignAdapter(context, R.layout.campaigen_list_item, this.campaigns, Boolean.FALSE);
            bannerAdapter = new BannerAdapter(this);

            loadCampaignsIfNeeded();

            CardSyncManager syncManager = CardSyncManager.getInstance(context);
            syncManager.setListener(null);

            listView.setAdapter(campaignAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Taps too soon after an earlier one are ignored.
                    if (AmountFormatter.isRecentClick(SystemClock.elapsedRealtime())) {
                        return;
                    }

                    String reference = ((CampaignItem) campaigns.get(position)).getUrl();
                    if (!AmountFormatter.isValidUrl(reference)) { // Invalid link
                        String message = getString(R.string.error_message_e99_004);

                        if (context != null) {
                            FragmentActivity activity = getActivity();
                            String title = getContext().getString(R.string.error_title_e99_004);
                            int seed = SeedSource.StringTable.getSeed();

                            AlertDialogs.show(activity, title, message, SeedSource.StringTable.lookup(-20, seed * 2 % seed == 0 ? "" : SeedSource.StringTable.lookup(13, "")), 3);

                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            int eventSeed = SeedSource.StringTable.getSeed();
                            tracker.logSimpleEvent(SeedSource.StringTable.lookup(-6, eventSeed * 3 % eventSeed == 0 ? "" : SeedSource.StringTable.lookup(30, "")), message);
                        }
                    } else { // Valid link: open it in the in-app web view or in the browser

                        // Matching URLs open in the in-app web view, which needs a
                        // DcardTopActivity host for the cast; others go to the external browser.
                        if (UrlNavigator.matchesConfiguredPattern(reference)) {
                            FragmentActivity _activity = getActivity();
                            if (_activity != null) {
                                UrlNavigator.openWebViewFragment((DcardTopActivity) _activity, reference);
                            }
                        } else {
                            UrlNavigator.openInBrowser(context, reference);
                        }
                    }

                    // Logged for every tap past the debounce, valid link or not.
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    int seed = SeedSource.StringTable.getSeed();
                    tracker.logDetailedEvent(SeedSource.StringTable.lookup(-24, seed * 3 % seed == 0 ? "" :  TextFiller.StringDecoder.decode("", 104)),
                            ((CampaignItem) campaigns.get(position)).getLabel(),
                            reference);
                }
            });
        }

        Button entryButton = (Button) view.findViewById(R.id.entry_situation_check_button);
        entryButton.setOnClickListener(this);

        this.errorText.setBackgroundResource(R.drawable.state_ripple);
        this.initialized = true;
    }

    @Override
    public void refresh() {
        if (!initialized) {
            return;
        }
        showCampaigns();
    }

    @Override
    public void onClick(View view) {
        // Same debounce as list taps; only the entry button is handled, and only inside a
        // DcardTopActivity, where the campaign entry URL opens in the web view.
        if (AmountFormatter.isRecentClick(SystemClock.elapsedRealtime())) {
            return;
        }

        int viewId = view.getId();
        if (R.id.entry_situation_check_button == viewId) {
            FragmentActivity activity = getActivity();
            if ((activity instanceof DcardTopActivity) && activity != null) {
                UrlNavigator.openWebViewFragment((DcardTopActivity) this.getActivity(), UrlProvider.getInstance().getCampaignEntryUrl());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dcard_campaign, container, false);
    }
}
