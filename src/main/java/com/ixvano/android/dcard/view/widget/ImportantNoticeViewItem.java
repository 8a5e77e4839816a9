/*
 * Binds one important-notice entry into a list row. The child views are looked up once in
 * onFinishInflate. Each loadView call then sets the top spacer, the unread badge, the title and
 * the formatted update time from a NoticeData.
 */
package com.ixvano.android.dcard.view.widget;

import notice.NoticeData;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvano.dcard.R;

import app.util.AmountFormatter;

import decoder.StringDecoder;

import table.StringTable;

/**
 * 重要なお知らせの個別レイアウトです。
 * リスト内のレイアウトで使用します。
 */
public class ImportantNoticeViewItem extends LinearLayout {

    private ImageView readManageBadge;
    private TextView titleText;
    private TextView updateTimeText;
    private ImageView clockImage;
    private View firstListBlank;

    public ImportantNoticeViewItem(Context context) {

        this(context, null);
    }

    public ImportantNoticeViewItem(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * The child references are filled only here, after inflation, so loadView depends on this
     * having run first; an id absent from the layout leaves its field null.
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        readManageBadge = findViewById(R.id.read_manage_badge);
        titleText = findViewById(R.id.title_text);
        updateTimeText = findViewById(R.id.important_notice_update_time);
        clockImage = findViewById(R.id.important_clock_image);
        firstListBlank = findViewById(R.id.first_list_blank);
    }

    /**
     * お知らせのデータを表示に反映します
     * @param data 通知のデータ
     * @param position リストの位置
     */
    public void loadView(NoticeData data, int position) {

        // A null entry leaves the row as it was, including any values from an earlier bind.
        if (data == null) {
            return;
        }

        if (firstListBlank != null) {
            // Only the first row gets the leading blank; every other position sets it to GONE
            // explicitly, so a row reused at another position loses it.
            if (position == 0) {
                firstListBlank.setVisibility(View.VISIBLE);
            } else {
                firstListBlank.setVisibility(View.GONE);
            }
        }
        // 未読の場合
        if (readManageBadge != null) {
            if (data.isUnread()) {

                readManageBadge.setVisibility(View.VISIBLE);
            } else {

                // INVISIBLE rather than GONE keeps the badge's space, so read and unread rows
                // share one layout.
                readManageBadge.setVisibility(View.INVISIBLE);
            }
        }

        // タイトルのセット
        String title = data.getTitle();
        if (!TextUtils.isEmpty(title) && titleText != null) {
            titleText.setText(title);
        }

        //更新日のセット
        String updateTime = data.getUpdateTime();
        // The time is shown only when a non-empty value exists, its view exists and the data does
        // not flag it as hidden; in every other case the clock icon is hidden.
        if (!TextUtils.isEmpty(updateTime) && updateTimeText != null && !data.isUpdateTimeHidden()) {

            int seed = StringDecoder.seed();
            String sourceFormat = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 17), 245);
            int seed1 = StringDecoder.seed();
            String targetFormat = StringDecoder.decode(seed1 * 3 % seed1 != 0 ? StringTable.decode(35, "") : "", -64);
            // The raw update time is reparsed from the source pattern into the target pattern,
            // both produced by StringDecoder; an empty result leaves the previous text and keeps
            // the clock icon visible.
            String dayTime = AmountFormatter.formatDate(updateTime, sourceFormat, targetFormat);
            if (!TextUtils.isEmpty(dayTime)) {

                updateTimeText.setText(dayTime);
            }
        } else {
            clockImage.setVisibility(GONE);
        }

    }
}
