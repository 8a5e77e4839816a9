/*
 * Shows one pre-login list row: the first line of the item's author text as its title and an icon
 * chosen by the item's name code. Code "0" starts an asynchronous icon load keyed by the item's
 * email value. The callback applies the bitmap only while the row still holds an item with that
 * same value, so a result for an earlier item is dropped.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvano.dcard.R;

import app.bitmapcache.BitmapCallback;
import app.bitmapcache.ImageLoader;
import app.bitmapcache.ImageLoadSource;

import model.BookInfo;

import app.util.NumberUtils;

/**
 * Information View.
 */
public class BeforeLoginViewItem extends LinearLayout {

    private ImageView informationIcon;
    private TextView titleText;
    /**
     * Item currently bound by loadView. The thumbnail callback reads it twice, once when created
     * and once when the result arrives.
     */
    private BookInfo beforeLoginItem;

    public BeforeLoginViewItem(Context context) {
        this(context, null);
    }

    public BeforeLoginViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.titleText = (TextView) findViewById(R.id.title_text);
        this.informationIcon = (ImageView) findViewById(R.id.information_icon);
    }

    private BookInfo getBeforeLogin() {
        return beforeLoginItem;
    }

    /**
     * Stores the item before choosing the icon, because the callback constructor reads it back
     * through getBeforeLogin. Codes "2" and "3" pick fixed drawables, and any other code keeps the
     * default exclamation icon.
     */
    public void loadView(BookInfo item) {
        View root = findViewById(R.id.background_information);
        if (root != null) {
            root.setBackgroundResource(R.drawable.list_item_press);
        }

        this.beforeLoginItem = item;
        String displayName = item.getAuthor();
        if (displayName != null && !displayName.isEmpty()) {
            displayName = NumberUtils.firstLine(displayName);
        }

        if (titleText != null) {
            titleText.setText(displayName);
        }

        //カテゴリによるアイコン選択
        if (this.informationIcon != null) {
            //デフォルト
            int resId = R.drawable.exclamation_image_icon;
            // The default is set before the switch, so code "0" shows it until the loaded image
            // replaces it.
            this.informationIcon.setImageResource(resId);

            switch (this.beforeLoginItem.getName()) {
                case "0":
                    // 画像を読み込んで表示する
                    final BeforeLoginThumbnailCallback callback = new BeforeLoginThumbnailCallback(this);
                    ImageLoader.getInstance().submit(this.beforeLoginItem.getEmail(), ImageLoadSource.Type.ICON, callback);
                    break;
                case "2":
                    resId = R.drawable.pencil_icon;
                    this.informationIcon.setImageResource(resId);
                    break;
                case "3":
                    resId = R.drawable.infomation_icon;
                    this.informationIcon.setImageResource(resId);
                    break;
                default:
                    this.informationIcon.setImageResource(resId);
                    break;
            }
        }
    }

    /**
     * A null bitmap or unbound icon view leaves the current icon unchanged.
     */
    private void setImageThumbnail(Bitmap image) {
        if (image == null || this.informationIcon == null) {
            return;
        }
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), image);
        this.informationIcon.setImageDrawable(drawable);
    }

    /**
     * Captures the email value at submit time, then casts whatever the loader returns to Bitmap.
     */
    private static class BeforeLoginThumbnailCallback implements BitmapCallback {
        private final BeforeLoginViewItem owner;
        private final String requestedUrl;

        private BeforeLoginThumbnailCallback(BeforeLoginViewItem owner) {
            this.owner = owner;
            this.requestedUrl = owner.getBeforeLogin().getEmail();
        }

        @Override
        public void onResult(Object img) {
            applyThumbnail((Bitmap)img);
        }

        public void applyThumbnail(Bitmap thumbnail) {
            String currentImgPath = owner.getBeforeLogin().getEmail();
            // A different current value means loadView bound another item meanwhile, so the late
            // image is ignored.
            if (currentImgPath != null && currentImgPath.equals(requestedUrl)) {
                owner.setImageThumbnail(thumbnail);
            }
        }

    }

}
