/*
 * Pages through a fixed set of five drawables in a ViewPager. Each page inflates one image layout
 * and adds it to the container, and the inflated view itself serves as the page key, which the
 * pager later removes again.
 */
package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvano.dcard.R;

public class IdInfoPagerAdapter extends PagerAdapter {
    /**
     * The order of this array is the page order, and getCount follows its length.
     */
    private static final int[] imageResIds = new int[]{R.drawable.img_idloading_1_android, R.drawable.img_idloading_2_android, R.drawable.img_idloading_3_android, R.drawable.img_idloading_4_android, R.drawable.img_idloading_5_android};

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_id_information_reading_2_image_item, container, false);
        ((ImageView) v.findViewById(R.id.image_view)).setImageResource(imageResIds[position]);
        // PagerAdapter does not attach pages by itself, so the view has to be added here before it
        // is returned.
        container.addView(v);
        return v;
    }
}
