/*
 * Pull-to-refresh header that inflates a layout holding an icon, a text label and a progress bar
 * into itself. It switches between a ready look (icon and text visible) and a refreshing look
 * (only the progress bar visible) through setState.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvano.dcard.R;

public class SwipeRefreshHeadView extends LinearLayout {
    private ImageView iconView;
    private TextView textView;
    private ProgressBar progressBar;

    public SwipeRefreshHeadView(Context context) {
        super(context);
        // Inflation must happen before anything else, because setState dereferences the views that
        // bindViews looks up.
        inflateLayout();
    }

    /**
     * The ids are resolved inside the inflated child added by inflateLayout, so this only works
     * after addView has run.
     */
    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.swipe_layout_head_view_icon);
        textView = (TextView) findViewById(R.id.swipe_layout_head_view_text);
        progressBar = (ProgressBar) findViewById(R.id.swipe_layout_head_progress_bar);
    }

    private void inflateLayout() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The layout is inflated without a root, so its own root layout params are dropped and the
        // MATCH_PARENT params passed to addView apply instead.
        LinearLayout baseView = (LinearLayout) inflate(getContext(), R.layout.custom_swipe_refresh_head_view, null);
        addView(baseView, params);
        setGravity(Gravity.CENTER);

        bindViews();
    }

    /**
     * Only READY and REFRESHING change anything; any other state leaves the views as they were.
     * REFRESHING keeps the last text, merely hidden.
     */
    public void setState(CustomSwipeRefreshLayout.RefreshState state) {
        switch (state) {
            case READY: {
                textView.setText(R.string.csr_text_state_ready);
                textView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            }
            case REFRESHING: {
                textView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
