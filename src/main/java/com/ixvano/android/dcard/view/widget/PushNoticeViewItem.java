/*
 * Row view for the notification list: onFinishInflate looks up the child views by id once, and
 * loadView fills them from a NotificationMessage each time the row is bound. The title comes from
 * getLink and the body from getUrl. A formatted start time appears only for messages with neither
 * a category nor a label, and the badge follows isEnabled. Each child is null-checked, so a layout
 * lacking some ids still binds the rest.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvano.android.dcard.model.notification.NotificationMessage;
import com.ixvano.dcard.R;

import cipher.TextDecoder;
import decoder.DStringDecoder;
import app.util.AmountFormatter;

/**
 * PushNoticeViewItem
 *  Create a custom view for RecyclerView.
 */
public class PushNoticeViewItem extends LinearLayout {

    private TextView titleView;
    private TextView textView;
    private TextView updateTimeView;
    private ImageView badgeView;
    private View blankView;

    private ImageView clockImageView;

    public PushNoticeViewItem(Context context) {
        this(context, null);
    }

    public PushNoticeViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds a notification to this row.
     *
     * @param notice Notification object
     * @param position View position
     */
    public void loadView(NotificationMessage notice, int position) {
        // A null notice returns early and leaves whatever the row last showed.
        if(notice == null){
            return ;
        }
        if(blankView != null){
            // Only the first row shows the blank spacer; other positions collapse it with GONE, so
            // it takes no space.
            if(position == 0){
                blankView.setVisibility(View.VISIBLE);
            }else{
                blankView.setVisibility(View.GONE);
            }
        }

        String title = notice.getLink();

        // An empty value skips setText, so the view keeps its previous text instead of being
        // cleared.
        if (title != null && !TextUtils.isEmpty(title)) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        String text = notice.getUrl();
        if (text != null && !TextUtils.isEmpty(text)) {
            if (textView != null) {
                textView.setText(text);
            }
        }
        // The time is shown only when both category and label are empty; otherwise the time and
        // clock are hidden with INVISIBLE, which keeps their space in the layout.
        if (TextUtils.isEmpty(notice.getCategory()) && TextUtils.isEmpty(notice.getLabel())) {
            if (updateTimeView != null) {
                updateTimeView.setVisibility(View.VISIBLE);
                int seed;
                // Formats the start date with AmountFormatter.combine, using two strings from the
                // decoders; when the result is empty, the time view stays visible with its old
                // text and the clock visibility is left as it was.
                String updateTimeString = AmountFormatter.combine(notice.getStartDate(),
                        DStringDecoder.decode((seed = DStringDecoder.seed()) * 5 % seed != 0 ? DStringDecoder.decode("", 32) : "", 3),
                        DStringDecoder.decode((seed = DStringDecoder.seed()) * 2 % seed != 0 ? TextDecoder.decode(93, "") : "", 127));
                if (updateTimeString != null && !TextUtils.isEmpty(updateTimeString)) {
                    if (updateTimeView != null) {
                        updateTimeView.setText(updateTimeString);
                    }
                    if (clockImageView != null) {
                        clockImageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (clockImageView != null) {
                clockImageView.setVisibility(View.INVISIBLE);
            }
            if (updateTimeView != null) {
                updateTimeView.setVisibility(View.INVISIBLE);
            }
        }

        if (badgeView != null) {
            // Badge visibility follows isEnabled; INVISIBLE rather than GONE keeps the badge's
            // space reserved.
            if (notice.isEnabled()) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Child lookups happen after inflation finishes; a loadView call before this point finds
        // every field null and updates no views.
        super.onFinishInflate();
        titleView = findViewById(R.id.notice_title);
        textView = findViewById(R.id.notice_text);
        updateTimeView = findViewById(R.id.notice_update_time);
        badgeView = findViewById(R.id.push_read_manage_badge);
        blankView = findViewById(R.id.first_list_blank);
        clockImageView = findViewById(R.id.push_clock_image);
    }
}
