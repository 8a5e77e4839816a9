/*
 * Builds the top screen shown before login: a list of entries taken from CardListCache, topped by
 * a header with a login button and a margin row. onViewCreated wires the list, headers, adapter
 * and item clicks, then checkCacheExpiry rebuilds the list from the cache either directly or after
 * a UserInfo fetch from ProfileRepository. Tapping an entry logs analytics and opens its URL as a
 * tab switch, an in-app web view or the browser, or shows an error dialog when the URL is invalid.
 * The login button resets SessionState and opens tab 0.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.CardDetail;
import com.ixvano.android.dcard.model.http.apiobjects.UserInfo;
import com.ixvano.dcard.R;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

import app.api2.ProfileCallback;
import app.api2.ProfileRepository;
import app.api2.ProfileResult;
import app.billing.ui.BeforeLoginAdapter;
import model.BookInfo;
import app.card.flow.ActivityNavigator;
import app.card.flow.SessionState;
import app.prefs.UserPrefs;
import app.seedsource.StringTable;
import app.storage.CardListCache;
import app.storage.UserCache;
import app.textfiller.StringDecoder;
import app.util.AlertDialogs;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

public class UnregisteredTopFragment extends Fragment implements View.OnClickListener {

    private BeforeLoginAdapter adapter;
    private ListView listView;
    /**
     * Raw list of BookInfo entries; refreshList replaces it and the click handler indexes into it,
     * so it must stay aligned with the adapter's rows.
     */
    private ArrayList items = new ArrayList();
    private View rootView;
    /**
     * Set at the end of onViewCreated; lets refreshIfLoaded skip refreshes before the adapter
     * exists.
     */
    private boolean loaded = false;

    private void addUnregisteredHeaders() {
        if (listView == null) return;

        Context context = getContext();
        if (context == null) return;

        RelativeLayout unregisteredHeaderView =
                (RelativeLayout)
                        LayoutInflater.from(context)
                                .inflate(
                                        R.layout.layout_unregistered_header,
                                        listView,
                                        false
                                );

        //余白
        View MarginView = LayoutInflater.from(context)
                .inflate(R.layout.layout_unregistered_list_margin,
                        listView,
                        false);

        // Either both headers are added or neither; the item click offset of 2 assumes both are
        // present.
        if (unregisteredHeaderView == null ||  MarginView == null) {
            return;
        }

        // Headers go in before setAdapter, the order older ListView versions require, and as
        // non-selectable rows so taps on them do not reach the item click listener.
        listView.addHeaderView(unregisteredHeaderView, null, false);
        listView.addHeaderView(MarginView, null, false);

        unregisteredHeaderView.findViewById(R.id.login_button).setOnClickListener(this);

    }

    /**
     * サーバーからの取得
     */
    private void loadFromServer(){
        try {
            if (false) {
                throw (UnknownHostException) null;
            }
            ProfileRepository.getInstance().fetchUserInfo(new ProfileCallback() {
                @Override
                public void onResult(Object result) {
                    // Only a null result is checked; a non-null one triggers a rebuild from
                    // CardListCache without reading the result further.
                    ProfileResult profileResult = (ProfileResult) result;
                    if (profileResult == null){
                        return;
                    }
                    refreshList();
                }
            });
        }catch (java.net.UnknownHostException e){
        }
    }

    /**
     * Cacheの確認、必要ならサーバーから取得
     */
    private void checkCacheExpiry() {
        // getUser is dereferenced without a null check, so a cached UserInfo must exist before the
        // view is created.
        UserInfo UserInfo = UserCache.getInstance().getUser();
        Date registeredDate = UserPrefs.getInstance().getRegisteredDate();
        Date refreshDate = UserInfo.getRefreshDate();

        // Fetches when either date is missing or the registration time is earlier than the refresh
        // time, e.g. registered at t and refreshed at t+1; an equal or later registration time
        // uses the cached list.
        if (refreshDate == null || registeredDate == null || registeredDate.before(refreshDate)) {
            loadFromServer();
        } else {
            refreshList();
        }
    }

    private ArrayList buildItems() {
        ArrayList itemsBuffer = new ArrayList();
        ArrayList cardList = CardListCache.getInstance().getItems();
        // A null or empty cache yields a new empty list, never null, so refreshList can always
        // addAll.
        if (cardList == null || cardList.isEmpty()) {
            return itemsBuffer;
        }

        int size = cardList.size();
        for (int index = 0; index < size; index++) {
            CardDetail cardDetail = (CardDetail)cardList.get(index);
            // Null and incomplete cards are dropped, so three cached cards with one incomplete
            // give two entries.
            if (cardDetail == null || !cardDetail.isComplete()) {
                continue;
            }
            // Author carries the category later sent to analytics, and publisher carries the label
            // later treated as the tap's URL.
            BookInfo cardInfo = new BookInfo();
            cardInfo.setName(cardDetail.getTitle());
            cardInfo.setEmail(cardDetail.getCode());
            cardInfo.setAuthor(cardDetail.getCategory());
            cardInfo.setPublisher(cardDetail.getLabel());

            itemsBuffer.add(cardInfo);
        }

        return itemsBuffer;
    }

    private void refreshList() {
        BeforeLoginAdapter beforeLoginAdapter;
        // The adapter's contents are refilled through clear and addAll, so it and items hold the
        // same entries in the same order after each refresh.
        this.items = buildItems();

        // adapter is null before onViewCreated, in which case only items is rebuilt.
        if ((beforeLoginAdapter = adapter) != null) {
            beforeLoginAdapter.clear();
            this.adapter.addAll(this.items);
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView)view.findViewById(R.id.before_login_list);

        // HeaderView追加
        addUnregisteredHeaders();

        this.adapter = new BeforeLoginAdapter(
                getContext(),
                R.layout.before_login_list_item,
                this.items);

        listView.setAdapter(adapter);

        // リストの要素をクリックしたときの処理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                if (app.util.AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) {
                    return;
                }
                // Past this guard the tapped position is reduced by the two header rows: the first
                // entry sits at list position 2 and maps to items index 0.
                if (items == null)
                    return;

                // ヘッダー含めたposition
                BookInfo book = (BookInfo) items.get(position - 2);
                if (book == null) return;

                int seed;
                // Tracker log 送信
                AnalyticsTracker.getInstance().logDetailedEvent(
                        StringDecoder.decode((seed = StringDecoder.seed()) * 3 % seed == 0 ? "" : StringTable.decode(107, ""), 5),
                        StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed == 0 ? "" : StringTable.decode(43, ""), 57),
                        book.getAuthor());

                // Tracker Bundle 送信
                Bundle prm = new Bundle();
                prm.putString(StringDecoder.decode((seed = StringDecoder.seed()) * 4 % seed != 0 ? StringTable.decode(71, "") : "", 6),
                        StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? StringTable.decode(111, "") : "", 80));
                prm.putString(StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? StringTable.decode(121, "") : "", -38), book.getAuthor());
                AnalyticsTracker.getInstance().logBundleEvent(
                        StringDecoder.decode((seed = StringDecoder.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 3) : "", 5), prm);

                String uri = book.getPublisher();
                String errorMsg;
                FragmentActivity activity = getActivity();
                // Valid URLs are tried against the server pattern first, then the configured
                // pattern, and otherwise open in an external browser; the first match wins.
                if (AmountFormatter.isValidUrl(uri)) {
                    if (UrlNavigator.matchesServerPattern(uri)) {
                        // The campaign tab switch happens only when hosted by DcardTopActivity;
                        // with any other host the tap does nothing beyond logging.
                        if (activity instanceof DcardTopActivity) {
                            ((DcardTopActivity) activity).switchCampaignTab();
                        }
                    } else if (UrlNavigator.matchesConfiguredPattern(uri)) {
                        if (activity != null){
                            UrlNavigator.openWebViewFragment(activity, uri);
                        }
                    } else {
                        UrlNavigator.openInBrowser(getContext(), uri);
                    }
                } else {
                    // 遷移先URLが不正or存在しない場合
                    Context context = getContext();
                    // Without an attached activity and context no dialog is shown, and the error
                    // event is not logged either.
                    if (activity == null || context == null) {
                        return;
                    }
                    errorMsg = getString(R.string.error_message_e99_004);
                    AlertDialogs.show(activity,
                            context.getString(R.string.error_title_e99_004),
                            errorMsg,
                            StringDecoder.decode((seed = StringDecoder.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 113) : "", 69),
                            3);
                    // Tracker E99-004ログ送信
                    AnalyticsTracker.getInstance().logSimpleEvent(
                            StringDecoder.decode((seed = StringDecoder.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 65) : "", 5), errorMsg);
                }
            }
        });

        // 未ログイン時リスト
        checkCacheExpiry();

        // 未ログイン時リストのアニメ
        if (UserPrefs.getInstance().getInitialized()){
            // 背景のアニメーションを始める
            ImageView imageView = (ImageView)rootView.findViewById(R.id.unregistered_background_image_view);
            // Plays the background animation only while the initialized flag is set, then clears
            // it so later view creations skip it; rootView is the view inflated in onCreateView.
            Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.unregistered_animation);
            imageView.startAnimation(startAnimation);
            UserPrefs.getInstance().setInitialized(false);
        }
        loaded = true;
    }

    public void refreshIfLoaded() {
        // Calls before onViewCreated finishes are ignored rather than queued.
        if(loaded) refreshList();
    }

    public void onClick(View view) {
        if (app.util.AmountFormatter.isRapidClick(SystemClock.elapsedRealtime())) {
            return;
        }

        switch (view.getId()){
            case R.id.login_button:
                SessionState.reset();
                ActivityNavigator.from(getActivity()).openTab(0);
                break;


            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container,savedInstanceState);

        // Stored so onViewCreated can find the background image; the super call's return value is
        // not used.
        rootView = inflater.inflate( R.layout.fragment_unregistered_top, container, false);

        return rootView;
    }

}
