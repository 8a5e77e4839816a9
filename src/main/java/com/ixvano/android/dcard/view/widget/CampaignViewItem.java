/*
 * Shows one campaign list row: subtitle and title trimmed to their first lines, an expiry text
 * with an optional end suffix, an entry on/off icon, and a banner loaded asynchronously. loadView
 * stores the item before submitting the load. The thumbnail callback reads that item back to
 * compare the language value it captured, used as the image key, with the row's current one.
 * Results for an item no longer shown are dropped.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import model.CampaignItem;

import app.util.NumberUtils;

/**
 * Campaign View.
 */
public class CampaignViewItem extends LinearLayout {

    private ImageView entryImage;
    private ImageView entryOffImage;
    private ImageView bannerImage;
    private TextView titleText;
    private TextView categoryText;
    private TextView closeDateText;
    private TextView closeDateEndText;
    /**
     * Item bound by the latest loadView call, read by the callback when it is created and when its
     * result arrives.
     */
    private CampaignItem campaignListItem;

    public CampaignViewItem(Context context) {
        this(context, null);
    }

    public CampaignViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.titleText = (TextView) findViewById(R.id.title_text);
        this.categoryText = (TextView)findViewById(R.id.category_text);
        this.entryImage = (ImageView)findViewById(R.id.entry_image);
        this.entryOffImage = (ImageView)findViewById(R.id.entry_off_image);
        this.bannerImage = (ImageView)findViewById(R.id.banner_image);
        this.closeDateText = (TextView)findViewById(R.id.close_date);
        this.closeDateEndText = (TextView)findViewById(R.id.close_date_end);

    }

    private CampaignItem getCampaignListItem() {
        return campaignListItem;
    }

    /**
     * Fills every child view from the item. Each view is skipped if inflation did not find it,
     * except closeDateEndText, which is used whenever closeDateText exists.
     */
    public void loadView(CampaignItem item) {
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundResource(R.drawable.list_item_press);
        }
        this.campaignListItem = item;
        String displayName = item.getSubtitle();
        if (displayName != null && !displayName.isEmpty()) {
            displayName = NumberUtils.firstLine(displayName);
        }

        if (titleText != null) {
            titleText.setText(displayName);
        }

        //カテゴリ
        displayName = this.campaignListItem.getTitle();
        if (displayName != null && !displayName.isEmpty()) {
            displayName = NumberUtils.firstLine(displayName);
        }

        if (categoryText != null) {
            categoryText.setText(displayName);
        }

        //バナー画像
        if (this.bannerImage != null) {
            // The error image is shown first and stays until the loader calls back for this same
            // item.
            this.bannerImage.setImageResource(R.drawable.img_load_image_error);
        }

        //期限日
        if (this.closeDateText != null) {
           String expiration = this.campaignListItem.getFormat();

           // The end suffix is hidden only when the expiry text equals the no-close-date resource
           // exactly. Any other text, including null, shows it.
           if(this.getResources().getString(R.string.campaign_list_no_close_date)
                   .equals(expiration)){
               this.closeDateEndText.setVisibility(View.GONE);
           } else {
               this.closeDateEndText.setVisibility(View.VISIBLE);
           }
           this.closeDateText.setText(expiration);
        }

        // Submitted after campaignListItem is set, because the callback constructor reads its
        // language value.
        final CampaignThumbnailCallback callback = new CampaignThumbnailCallback(this);
        ImageLoader.getInstance().submit(this.campaignListItem.getLanguage(), ImageLoadSource.Type.BANNER, callback);

       // ENTRYアイコン
       if (this.entryImage != null && this.entryOffImage != null) {
           // Exactly one of the two entry icons is visible: the entry icon for published items,
           // the off icon otherwise.
           if (item.getPublished()) {
               this.entryImage.setVisibility(View.VISIBLE);
               this.entryOffImage.setVisibility(View.GONE);
           } else {
               this.entryImage.setVisibility(View.GONE);
               this.entryOffImage.setVisibility(View.VISIBLE);
           }
       }
    }

    /**
     * A null result is replaced with the decoded error drawable, so a failed load still ends on
     * the error image instead of a blank banner.
     */
    private void setImageThumbnail(Bitmap image) {
        if (image == null) {
            image = BitmapFactory.decodeResource(getResources(), R.drawable.img_load_image_error);
        }
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), image);
        this.bannerImage.setImageDrawable(drawable);
    }

    /**
     * Unlike the pre-login callback, a null bitmap is passed through, and setImageThumbnail turns
     * it into the error image.
     */
    private static class CampaignThumbnailCallback implements BitmapCallback {
        private final CampaignViewItem owner;
        private String requestedUrl;

        private CampaignThumbnailCallback(CampaignViewItem owner) {
            this.owner = owner;
            this.requestedUrl = owner.getCampaignListItem().getLanguage();
        }

        @Override
        public void onResult(Object img) {
            applyThumbnail((Bitmap)img);
        }

        public void applyThumbnail(Bitmap thumbnail) {
            String currentImgPath = owner.getCampaignListItem().getLanguage();
            // A changed key means the row was rebound to another campaign, so this banner is
            // discarded.
            if (currentImgPath != null && currentImgPath.equals(requestedUrl)) {
                owner.setImageThumbnail(thumbnail);
            }
        }

    }

}
