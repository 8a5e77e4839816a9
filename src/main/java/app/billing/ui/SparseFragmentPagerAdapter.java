/*
 * Feeds four tutorial pages to a ViewPager and keeps a record, keyed by position, of the pages
 * currently created. getItem builds a TutorialFragment and records it, destroyItem drops the
 * record, and getFragment reads it back for callers.
 */
package app.billing.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.dashboard.TutorialFragment;

public class SparseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray fragments = new SparseArray<>();

    public SparseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        this.fragments.remove(position);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        TutorialFragment noticeDetailFragment = TutorialFragment.newInstance(position);
        this.fragments.append(position, noticeDetailFragment);
        return noticeDetailFragment;
    }

    public TutorialFragment getFragment(int position) {
        // Returns null for any position whose page has not been created or has since been
        // destroyed.
        return (TutorialFragment) this.fragments.get(position);
    }
}
