/*
 * Feeds a RecyclerView carousel of HomeRotationItem banners that looks endless: getItemCount
 * reports Integer.MAX_VALUE, and every adapter position is reduced modulo the list size, both when
 * binding and when reporting a click. Each RotationViewHolder binds six parts from fields of its
 * item, using one helper per part. A click reaches RotationClickListener only when setClickBlocked
 * has cleared the gate, a listener is set and AmountFormatter does not report a repeated click. A
 * touch listener dims the row while it is pressed.
 */
package app.billing.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.dcard.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.bitmapcache.BitmapCallback;
import app.bitmapcache.ImageLoader;
import app.bitmapcache.ImageLoadSource;
import model.HomeRotationItem;
import strings.StringDecoder;
import app.util.AmountFormatter;
import app.util.DeviceChecker;

public class HomeRotationAdapter extends RecyclerView.Adapter {
    /**
     * Starts as true, so clicks are ignored until setClickBlocked(false) is called.
     */
    private boolean clickBlocked = true;
    private Context context;
    /**
     * Clicks are dropped while this is null.
     */
    private RotationClickListener listener;
    private final List items;

    /**
     * Receives an index into the item list, not the raw carousel position.
     */
    public interface RotationClickListener {
        void onRotationClick(int i);
    }

    class RotationViewHolder extends RecyclerView.ViewHolder {
        private ImageView banner;
        private ImageView entryIcon;
        private ImageView highlightIcon;
        private ImageView highlightImage;
        private TextView period;
        private ImageView noticeIcon;
        private TextView title;

        RotationViewHolder(View itemView) {
            super(itemView);
            this.banner = (ImageView) itemView.findViewById(R.id.item_banner_image);
            this.noticeIcon = (ImageView) itemView.findViewById(R.id.icon_notice);
            this.highlightIcon = (ImageView) itemView.findViewById(R.id.icon_highlight);
            this.entryIcon = (ImageView) itemView.findViewById(R.id.icon_entry);
            this.title = (TextView) itemView.findViewById(R.id.rotation_title);
            this.period = (TextView) itemView.findViewById(R.id.rotation_period);
            this.highlightImage = (ImageView) itemView.findViewById(R.id.item_highlight_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three checks run in order: the repeated-click test first, then the
                    // listener, then the click gate.
                    if (!AmountFormatter.isRepeatedClick(SystemClock.elapsedRealtime()) && HomeRotationAdapter.this.listener != null && !HomeRotationAdapter.this.clickBlocked) {
                        // With 4 items, adapter position 10 is reported as index 2, the same item
                        // that bindViewHolder showed there.
                        HomeRotationAdapter.this.listener.onRotationClick(RotationViewHolder.this.getAdapterPosition() % HomeRotationAdapter.this.items.size());
                    }
                }
            });
            TypedValue tv = new TypedValue();
            // The pressed alpha is stored as a float in a dimen resource, so it is read through
            // TypedValue instead of getDimension.
            HomeRotationAdapter.this.context.getResources().getValue(R.dimen.transparent_color_50per, tv, true);
            final float alphaOn = tv.getFloat();
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    float alpha;
                    switch (event.getAction()) {
                        // MotionEvent ACTION_DOWN dims the row to the pressed alpha.
                        case 0:
                            alpha = alphaOn;
                            break;
                        // ACTION_UP and ACTION_CANCEL both restore the default alpha, so a
                        // cancelled press does not leave the row dimmed.
                        case 1:
                        case 3:
                            // alpha_default is stored as an integer resource and then widened to
                            // float.
                            alpha = (float) HomeRotationAdapter.this.context.getResources().getInteger(R.integer.alpha_default);
                            break;
                        default:
                            return false;
                    }
                    view.setAlpha(alpha);
                    // Returning false even after handling the event lets the click listener still
                    // receive the tap.
                    return false;
                }
            });
        }
    }

    public HomeRotationAdapter(Context context, List items, RotationClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Type 1 is the only type whose banner comes from the network. The other types map to fixed
     * drawables, and unknown types fall back to the default drawable.
     */
    private void bindBannerImage(ImageView img, HomeRotationItem item) {
        if (img != null && item != null) {
            switch (item.getType()) {
                case 0:
                    img.setImageResource(R.drawable.recomend_id);
                    return;
                case 1:
                    // The placeholder is shown at once; the bitmap replaces it only when the
                    // loader answers.
                    img.setImageResource(R.drawable.recommend_default);
                    // PRIMARY images are requested as BANNER, and every other image type as ICON.
                    ImageLoadSource.Type type = item.getImageType() == HomeRotationItem.ImageType.PRIMARY
                            ? ImageLoadSource.Type.BANNER : ImageLoadSource.Type.ICON;
                    final ImageView finalImg = img;
                    ImageLoader.getInstance().load(item.getImageUrl(), type, new BitmapCallback() {
                        @Override
                        public void onResult(Object result) {
                            applyBitmap((Bitmap) result);
                        }

                        public void applyBitmap(Bitmap bitmap) {
                            // A null result leaves the placeholder in place.
                            if (bitmap != null) {
                                finalImg.setImageBitmap(bitmap);
                            }
                        }
                    });
                    return;
                case 2:
                    img.setImageResource(R.drawable.recomend_attention);
                    return;
                case 3:
                    img.setImageResource(R.drawable.push_promotion);
                    return;
                default:
                    img.setImageResource(R.drawable.recommend_default);
                    return;
            }
        }
    }

    private void bindEntryIcon(ImageView imgView, HomeRotationItem item) {
        if (imgView != null && item != null) {
            // Status 1 and status 2 show two different entry drawables; any other status hides the
            // icon. Visibility 0 is VISIBLE and 8 is GONE.
            switch (item.getEntryStatus()) {
                case 1:
                    imgView.setImageResource(R.drawable.entry_android);
                    imgView.setVisibility(0);
                    return;
                case 2:
                    imgView.setImageResource(R.drawable.entry_off_android);
                    imgView.setVisibility(0);
                    return;
                default:
                    imgView.setVisibility(8);
                    return;
            }
        }
    }

    private void bindHighlightIcons(ImageView imgHighlight, ImageView imgIcon, HomeRotationItem item) {
        if (imgHighlight != null && imgIcon != null && item != null) {
            // Status 1 and status 2 each set both the highlight image and the small icon. Any
            // other status hides both, so they always show or hide together.
            switch (item.getHighlightStatus()) {
                case 1:
                    imgHighlight.setImageResource(R.drawable.hilight_icon_new);
                    imgHighlight.setVisibility(0);
                    imgIcon.setImageResource(R.drawable.icon_new);
                    imgIcon.setVisibility(0);
                    return;
                case 2:
                    imgHighlight.setImageResource(R.drawable.hilight_icon_finish);
                    imgHighlight.setVisibility(0);
                    imgIcon.setImageResource(R.drawable.icon_end);
                    imgIcon.setVisibility(0);
                    return;
                default:
                    imgHighlight.setVisibility(8);
                    imgIcon.setVisibility(8);
                    return;
            }
        }
    }

    private void bindNoticeIcon(ImageView imgView, HomeRotationItem item) {
        if (imgView != null && item != null) {
            // Only a flag of exactly 1 shows the icon; any other value removes it with GONE.
            imgView.setVisibility(item.getNoticeFlag() == 1 ? 0 : 8);
        }
    }

    private void bindPeriod(TextView txtView, HomeRotationItem item) {
        if (txtView != null && item != null) {
            Date date = null;
            String nd = item.getPeriodDate();
            if (!TextUtils.isEmpty(nd)) {
                int seed = StringDecoder.seed();
                // The date pattern comes from StringDecoder; when parsing fails, date stays null
                // and the period is hidden.
                date = AmountFormatter.parseDate(nd, StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 89), 1711));
            }
            if (date != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from
                // zero, so a month index of 2 is passed as 3.
                txtView.setText(this.context.getString(R.string.home_campaign_period, new Object[]{Integer.valueOf(c.get(1)), Integer.valueOf(c.get(2) + 1), Integer.valueOf(c.get(5))}));
                txtView.setVisibility(0);
                return;
            }
            // INVISIBLE (4) keeps the text's space, so rows with and without a period line up
            // alike.
            txtView.setVisibility(4);
        }
    }

    private void bindTitle(TextView txtView, HomeRotationItem item) {
        if (txtView != null && item != null) {
            // Types 0 and 3 use fixed titles that match their fixed banners; all other types show
            // the item's own title.
            switch (item.getType()) {
                case 0:
                    txtView.setText(R.string.home_rotation_id_title);
                    return;
                case 3:
                    txtView.setText(R.string.home_rotation_push_title);
                    return;
                default:
                    txtView.setText(item.getTitle());
                    return;
            }
        }
    }

    public void bindViewHolder(RotationViewHolder holder, int position) {
        if (this.items != null && this.items.size() > 0) {
            // With 3 items, position 7 binds item 1. If the list is empty, or the item there is
            // null, the holder keeps whatever it showed before.
            HomeRotationItem item = (HomeRotationItem) this.items.get(position % this.items.size());
            if (item != null) {
                bindBannerImage(holder.banner, item);
                bindHighlightIcons(holder.highlightImage, holder.highlightIcon, item);
                bindNoticeIcon(holder.noticeIcon, item);
                bindEntryIcon(holder.entryIcon, item);
                bindTitle(holder.title, item);
                bindPeriod(holder.period, item);
            }
        }
    }

    // The list wraps around endlessly; positions are taken modulo the item count.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public RotationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = null;
        Context currentContext = this.context;
        if (currentContext instanceof Activity) {
            Activity activity = (Activity) currentContext;
            // Devices that DeviceChecker reports as target devices get home_rotation_list_item;
            // all others get the _b variant.
            view = (activity == null || !DeviceChecker.isTargetDevice(activity)) ? LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rotation_list_item_b, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rotation_list_item, parent, false);
        }
        return new RotationViewHolder(view);
    }

    /**
     * Toggles the gate that the click handler checks before calling the listener.
     */
    public void setClickBlocked(boolean z) {
        this.clickBlocked = z;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates RotationViewHolder
        // instances.
        bindViewHolder((RotationViewHolder) holder, i);
    }
}
