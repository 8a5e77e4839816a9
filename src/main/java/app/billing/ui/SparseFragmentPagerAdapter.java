package app.billing.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.u_2;

import dashboard.NoticeDetailFragment;

public class SparseFragmentPagerAdapter extends u_2 {
    private SparseArray fragments = new SparseArray<>();

    public SparseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 1);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
        this.fragments.remove(position);
    }

    @Override
    public int d() {
        return 4;
    }

    @Override
    public Fragment s(int position) {
        NoticeDetailFragment noticeDetailFragment = NoticeDetailFragment.newInstance(position);
        this.fragments.append(position, noticeDetailFragment);
        return noticeDetailFragment;
    }

    public NoticeDetailFragment getFragment(int position) {
        return (NoticeDetailFragment) this.fragments.get(position);
    }
}
