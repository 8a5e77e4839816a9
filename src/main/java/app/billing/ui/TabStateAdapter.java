/*
 * Provides two ViewPager2 pages: page 0 is a PaymentPageFragment and page 1 is a
 * LastUpdatePaymentFragment created with true.
 */
package app.billing.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.dashboard.LastUpdatePaymentFragment;
import app.dashboard.PaymentPageFragment;

public class TabStateAdapter extends FragmentStateAdapter {

    public TabStateAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return PaymentPageFragment.newInstance();
            case 1:
                return LastUpdatePaymentFragment.newInstance(true);
            // Positions beyond the two counted by getItemCount fall back to a PaymentPageFragment.
            default:
                return PaymentPageFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
