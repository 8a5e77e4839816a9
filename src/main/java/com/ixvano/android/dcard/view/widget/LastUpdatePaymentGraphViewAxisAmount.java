/*
 * Draws the amount labels for the y axis of the spending chart. setGraphData picks the same top
 * value as LastUpdatePaymentGraphView from its thresholds and builds five formatted labels from
 * zero up to that value. onDraw writes them right-aligned against the view's right edge, largest
 * first, each a quarter of the bar area's height below the last.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ixvano.dcard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AmountFormatter;

/**
 * 利用金額
 * Y軸の数値を表示する
 */
public class LastUpdatePaymentGraphViewAxisAmount extends View {

    private Paint labelPaint = null;

    private List amounts = null;

    private List axisLabels = null;

    public LastUpdatePaymentGraphViewAxisAmount(Context context) {

        this(context, null);
    }

    public LastUpdatePaymentGraphViewAxisAmount(Context context, @Nullable AttributeSet attrs) {

    this(context, attrs, -1);
}

    public LastUpdatePaymentGraphViewAxisAmount(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        this(context, attrs, defStyleAttr, -1);
    }

    public LastUpdatePaymentGraphViewAxisAmount(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Y軸の最大値を決める。
     */
    private void createAmountScale() {

        // データの最大値を調べる。
        long max = 0;
        for (Object e : amounts) {
            Long value = (Long) e;
            max = Math.max(max, value);
        }

        // 最大値が上限以上の場合は、上限の目盛にする。
        long maxAmount = LastUpdatePaymentGraphView.Y_AXIS_AMOUNT_THRESHOLD[LastUpdatePaymentGraphView.Y_AXIS_AMOUNT_THRESHOLD.length - 1];
        int i = LastUpdatePaymentGraphView.Y_AXIS_AMOUNT_THRESHOLD.length - 1;
        // At or above the top threshold, the last one is used. Below it, the first threshold
        // strictly greater than max is used, so 50000 gives 80000 and 0 gives 4000, the same
        // choice the graph view makes.
        if (max < maxAmount) {
            // 目盛の目安に合わせる。
            i = 0;
            while (i < LastUpdatePaymentGraphView.Y_AXIS_AMOUNT_THRESHOLD.length) {
                if (max >= LastUpdatePaymentGraphView.Y_AXIS_AMOUNT_THRESHOLD[i]) {
                    i++;
                } else {
                    break;
                }
            }
            if (i >= LastUpdatePaymentGraphView.Y_AXIS_AMOUNT_THRESHOLD.length) {
                i = 0;
            }
        }

        // 最大値をセットする。
        long amountScaleMax = LastUpdatePaymentGraphView.Y_AXIS_AMOUNT_THRESHOLD[i];

        axisLabels = new ArrayList();
        for (int j = 0; j < LastUpdatePaymentGraphView.Y_AXIS_LEVEL; j++) {
            // 四捨五入は考えない。
            long value = amountScaleMax - (amountScaleMax / (LastUpdatePaymentGraphView.Y_AXIS_LEVEL - 1)) * j;
            final String axiLabelFormat = AmountFormatter.formatAmount(String.valueOf(value));
            axisLabels.add(axiLabelFormat);
        }

        // 目盛は逆順で表示する。
        Collections.reverse(axisLabels);
    }

    private void init() {

        initTextPaintAndMeasurements();
    }

    private void initTextPaintAndMeasurements() {

        Resources res = getContext().getResources();

        // Y軸のサイドに置く利用金額を描画するペインティング。
        labelPaint = new Paint();
        labelPaint.setColor(res.getColor(R.color.secondary_text_color, null));
        labelPaint.setAntiAlias(true);
        // Y軸の利用金額を示す文字列の文字サイズ。
        labelPaint.setTextSize(res.getDimension(R.dimen.last_graph_x_axis_label_text_size));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        Typeface typeface = ResourcesCompat.getFont(this.getContext(), R.font.noto_sans_cjkjp_regular);
        labelPaint.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Nothing is drawn until setGraphData has built the labels.
        if (axisLabels == null || labelPaint == null) {
            return;
        }

        // グラフエリアの幅。
        int viewWidth = getWidth();

        // グラフエリアのX軸の高さ（＝BarChart棒の高さの最大値）。
        float barChartMaxHeight = getResources().getDimension(R.dimen.last_graph_max_column_height);

        // グラフ上部の余白。
        float yTop = getResources().getDimension(R.dimen.last_graph_content_margin_top);

        // Y軸に利用金額を表す目盛りのX座標(右端)。
        float yAxiXLeft = viewWidth;

        // Y軸の目盛りのうち一番大きい値の、Y軸のY値。
        float yAxiYTop = 0;

        // Y軸目盛りの周辺サイズ。
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Same font and text size as the graph view's label paint, so this height equals that
        // view's textHeight.
        float height = fontMetrics.descent - fontMetrics.ascent;

        // 目盛ごとのループ。
        for (int i = 0; i < LastUpdatePaymentGraphView.Y_AXIS_LEVEL; i++) {

            if (i == 0) {
                // height - descent equals -ascent, so the first label's text box starts at the top
                // margin and its middle lies at margin + height/2, the y where the graph view
                // draws its first grid line.
                yAxiYTop = height - fontMetrics.descent + yTop;
            } else {
                yAxiYTop = yAxiYTop + barChartMaxHeight / (LastUpdatePaymentGraphView.Y_AXIS_LEVEL - 1);
            }

            // Labels are stored ascending, so reading from the end puts the largest at the top and
            // 0 at the bottom.
            String label = (String) axisLabels.get(LastUpdatePaymentGraphView.Y_AXIS_LEVEL - 1 - i);
            canvas.drawText(label, yAxiXLeft, yAxiYTop, labelPaint);
        }
    }

    /**
     * 利用金額のデータを設定します。
     *
     * @param amounts 利用金額
     */
    public void setGraphData(List<Long> amounts) throws IllegalArgumentException {

        // Only the labels are rebuilt here; they appear on the next onDraw pass.
        this.amounts = amounts;
        createAmountScale();
    }
}
