/*
 * Supplies a two-page ViewPager of notices: position 0 is the important notices page and position
 * 1 the push notices page. getItem builds each page fresh, and getPageTitle takes the titles from
 * string resources.
 */
package app.billing.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvano.dcard.R;

import app.dashboard.ImportantNoticesFragment;
import app.dashboard.PushNoticesFragment;

/*
 * お知らせ画面　ViewPager
 */
public class NoticePagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public NoticePagerAdapter(FragmentManager fragmentManager, Context context) {
        // Passing 1 selects BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is
        // resumed.
        super(fragmentManager, 1);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        super.getPageTitle(position);
        return position == 0 ? this.context.getString(R.string.important_notices_title) : this.context.getString(R.string.push_notices_title);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? ImportantNoticesFragment.newInstance() : PushNoticesFragment.newInstance();
    }
}
