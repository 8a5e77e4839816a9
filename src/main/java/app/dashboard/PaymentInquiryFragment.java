/*
 * Builds a two-tab payment screen from a ViewPager2 and a TabLayout joined by TabLayoutMediator,
 * with swiping turned off so that pages change only through the tabs or code. When arguments are
 * present, they choose the starting page and can trigger an immediate screen-view log. After that,
 * every page selection logs a screen name and notifies the adapter that the selected item changed.
 * clearPaymentBadge finds a fragment by a tag built from the current page index and, if it is a
 * PaymentPageFragment, marks PaymentFlowState inactive.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixvano.dcard.R;

import java.util.Locale;

import app.billing.ui.TabStateAdapter;
import app.card.flow.PaymentFlowState;
import app.stringtable.StringTable;
import app.strings.StringDecoder;
import app.util.AnalyticsTracker;

/** 支払い照会画面。2タブ（年払い/最終更新）。TabLayout + ViewPager2。 */
public class PaymentInquiryFragment extends BaseFragment {

    public static PaymentInquiryFragment newInstance() {
        return new PaymentInquiryFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_payment_inquiry;
    }

    @Override
    protected void setupListeners(View view, Bundle savedInstanceState) {}

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Stops quietly at the first missing piece: view, host activity, pager or tab layout. The
        // page transformer is set before the tab-layout check, so it stays set even if the method
        // returns there.
        if (view == null) return;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        ViewPager2 viewPager = view.findViewById(R.id.payment_view_pager);
        if (viewPager == null) return;
        viewPager.setPageTransformer((page, position) -> applyPageTransform(page, position));
        TabLayout tabLayout = view.findViewById(R.id.payment_page_layout);
        if (tabLayout == null) return;
        // Only swipe input is turned off; tab taps still change pages, because the mediator calls
        // setCurrentItem.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new TabStateAdapter(activity));
        // autoRefresh is false, so tabs are not rebuilt when adapter data changes; smoothScroll is
        // false, so tapping a tab jumps without animation.
        new TabLayoutMediator(tabLayout, viewPager, false, false, (tab, position) -> configureTabTitle(tab, position)).attach();
        Bundle args = getArguments();
        if (args != null) {
            int pageSeed = StringDecoder.seed();
            // The start page comes from an int argument and defaults to 0 when missing. The
            // page-change callback is registered only afterwards, so it does not see this jump.
            viewPager.setCurrentItem(args.getInt(StringDecoder.decode(pageSeed * 4 % pageSeed != 0 ? StringDecoder.decode("", 50) : "", 31), 0), false);
            int flagSeed = StringDecoder.seed();
            // Logs a screen view at once only when this int argument equals 1; a missing key reads
            // as 0 and logs nothing.
            if (args.getInt(StringDecoder.decode(flagSeed * 5 % flagSeed != 0 ? StringTable.decode(120, "") : "", 341)) == 1) {
                int nameSeed = StringDecoder.seed();
                String screenName = StringDecoder.decode(nameSeed * 5 % nameSeed == 0 ? "" : StringTable.decode(124, ""), 145);
                AnalyticsTracker.getInstance().logScreenView(screenName);
                AnalyticsTracker.getInstance().updateScreenName(screenName);
            }
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                String screenName;
                // Position 0 uses one decoded name and any other position a second name, and the
                // selected item is refreshed. Example: selecting position 1 logs the second name
                // and notifies item 1.
                TabStateAdapter adapter = (TabStateAdapter) viewPager.getAdapter();
                if (position == 0) {
                    int seed = StringDecoder.seed();
                    screenName = StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(36, "") : "", 4);
                    if (adapter != null) adapter.notifyItemChanged(0);
                } else {
                    int seed = StringDecoder.seed();
                    screenName = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(124, ""), 225);
                    if (adapter != null) adapter.notifyItemChanged(1);
                }
                AnalyticsTracker.getInstance().logScreenView(screenName);
                AnalyticsTracker.getInstance().updateScreenName(screenName);
            }
        });
    }

    private void configureTabTitle(TabLayout.Tab tab, int position) {
        // Position 0 gets the annual-payment title, and any other position gets the last-update
        // title.
        tab.setText(getString(position == 0 ? R.string.annual_payment_tab_title : R.string.last_update_payment_tab_title));
    }

    private static void applyPageTransform(View page, float position) {}

    /**
     * Does nothing without a view or a pager. The tag is a Locale.JAPAN format of a string-table
     * pattern filled with the current page index. It is looked up in the parent fragment manager,
     * and only a PaymentPageFragment match clears the active flag.
     */
    public void clearPaymentBadge() {
        View root = getView();
        if (root == null) return;
        ViewPager2 viewPager = root.findViewById(R.id.payment_view_pager);
        if (viewPager == null) return;
        int seed = StringTable.seed();
        String formatted = String.format(Locale.JAPAN, StringTable.decode(2907, seed * 3 % seed != 0 ? StringTable.decode(116, "") : ""), viewPager.getCurrentItem());
        if (getParentFragmentManager().findFragmentByTag(formatted) instanceof PaymentPageFragment) {
            PaymentFlowState.getInstance().setActive(false);
        }
    }
}
