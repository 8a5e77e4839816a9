/*
 * Draws five right-aligned amount labels down the Y axis of the monthly payment graph.
 * setGraphDataCcplus stores the amounts and calls computeLabels, which picks the smallest scale
 * level above the largest amount (capped at the last level) and formats five evenly spaced values
 * from that level down. onDraw then spreads those labels over the view height, minus a bottom
 * strip whose size initMetrics works out from font metrics and dimension resources. Nothing is
 * drawn until amounts have been set.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.ixvano.dcard.R;

import java.util.ArrayList;
import java.util.List;

import cipher.TextDecoder;
import decoder.DStringDecoder;
import app.util.AmountFormatter;

/**
 * Draws the amount labels of the graph's Y axis.
 */

public class MonthlyPaymentGraphViewAxisAmount extends View {
    private Paint paint = null;
    /**
     * Same array object as MonthlyPaymentGraphView.scaleSteps; computeLabels walks it from index 0
     * upward and stops at the first entry greater than the largest amount.
     */
    private static final long[] axisLevels = MonthlyPaymentGraphView.scaleSteps;
    /**
     * Null until setGraphDataCcplus runs; onDraw treats null as the signal to draw nothing.
     */
    private List<Long> amounts = null;
    /**
     * Five formatted values in ascending order, with index 0 holding the lowest.
     */
    private List<String> labels = null;
    private int labelWidth = 0;
    private int labelAscent = 0;
    private int rightPadding;
    private int labelAreaHeight;

    private void initPaint() {
        initMetrics();
    }

    /**
     * Builds the label paint and caches the measurements onDraw needs. smallPaint is never drawn
     * with; it only measures the line height of the smaller text size.
     */
    private void initMetrics() {
        Resources resources = getContext().getResources();

        paint = new Paint();
        final int darkDarkGray = resources.getColor(R.color.secondary_text_color, null);
        paint.setColor(darkDarkGray);
        paint.setAntiAlias(true);
        int px = resources.getDimensionPixelSize(R.dimen.monthly_payment_graph_x_axis_label_text_size);
        paint.setTextSize(px);
        paint.setTextAlign(Paint.Align.RIGHT);
        Typeface typeFace = ResourcesCompat.getFont(getContext(), R.font.noto_sans_cjkjp_regular);
        paint.setTypeface(typeFace);

        Paint smallPaint = new Paint();
        int smallerPixel = resources.getDimensionPixelSize(R.dimen.graph_x_axis_label_small_text_size);
        smallPaint.setTextSize(smallerPixel);
        smallPaint.setTypeface(typeFace);

        labelWidth = resources.getDimensionPixelSize(R.dimen.graph_y_axis_label_width);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative in Paint.FontMetrics, so negating it gives the text height above the
        // baseline in pixels.
        labelAscent = (int)(0 - fontMetrics.ascent);

        rightPadding =
                resources.getDimensionPixelSize(R.dimen.graph_y_axis_right_padding);
        int monthMarginTop =
                resources.getDimensionPixelSize(R.dimen.graph_month_label_top_padding);
        int yearMarginTop =
                resources.getDimensionPixelSize(R.dimen.graph_year_label_top_padding);
        int topBarHeight = (int)(0 - fontMetrics.ascent);
        Paint.FontMetrics smallFontMetrics = smallPaint.getFontMetrics();
        float smallLineHeught = smallFontMetrics.descent - smallFontMetrics.ascent;
        // Height kept free below the lowest label: one small-text line, one main-text ascent and
        // the month and year top paddings, e.g. 30 + 20 + 8 + 6 = 64 px.
        labelAreaHeight = (int) smallLineHeught + topBarHeight + monthMarginTop + yearMarginTop;
    }

    public MonthlyPaymentGraphViewAxisAmount(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    public MonthlyPaymentGraphViewAxisAmount(Context context, AttributeSet attrs, int defStyleAttr){
        this(context, attrs, defStyleAttr, -1);
    }
    /**
     * Both shorter constructors end here, so the paint and metrics are ready before any draw.
     */
    public MonthlyPaymentGraphViewAxisAmount(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (amounts == null) return;

        // Span between the top and bottom label centres: the top centre sits labelAscent/2 from
        // the top, and the bottom one sits labelAreaHeight above the bottom. With height 500,
        // labelAscent 20 and labelAreaHeight 80, this is 500 - 10 - 80 = 410.
        int mainBarHeight = getHeight() - labelAscent/2 - labelAreaHeight;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        float lineHeight = fontMetrics.descent - fontMetrics.ascent;

        int axisYPixcel = 0;
        int labelCount = 5;
        for (int i = 0; i < labelCount; ++i) {
            if (i == 0) {
                // Baseline that centres the text vertically on y = labelAscent/2; half the line
                // height minus the descent moves the baseline down by (|ascent| - descent) / 2.
                axisYPixcel = (int)(labelAscent/2 + lineHeight/2 - fontMetrics.descent);
            }
            else {
                // Integer quarter of the span, 410 / 4 = 102 in the example, so successive label
                // centres fall 102 px apart.
                axisYPixcel += mainBarHeight/4;
            }
            // Labels are stored in ascending order, so index 4 - i draws the largest value at the
            // top; with RIGHT alignment, the x coordinate is where each label ends.
            canvas.drawText(labels.get(labelCount - 1 - i), labelWidth - rightPadding, axisYPixcel, paint);
        }
    }
    /**
     * Sets the amounts to scale the axis to and rebuilds the labels.
     */
    public void setGraphDataCcplus(List<Long> amounts) throws IllegalArgumentException {
        // Null is rejected with an IllegalArgumentException before any state changes; the message
        // text comes from DStringDecoder.
        if (amounts == null) {
            int seed;
            throw new IllegalArgumentException(DStringDecoder.decode((seed = DStringDecoder.seed()) * 2 % seed == 0 ? ""
                    : TextDecoder.decode(62, ""), 1599));
        }
        this.amounts = amounts;
        // Labels are rebuilt here but invalidate() is not called, so they appear on the next draw
        // of this view.
        computeLabels();
    }
    private void computeLabels() {

        long maxAmount = 0;
        // An empty list leaves maxAmount at 0, and negative amounts never raise it; a null element
        // would fail on unboxing.
        for (long amount :amounts) {
            maxAmount = Math.max(maxAmount,  amount);
        }
        maxAmount = maxAmount > axisLevels[axisLevels.length-1]?axisLevels[axisLevels.length-1]:maxAmount;
        // Pick the first level above the largest amount, or the last level
        int axisPoint = 0;
        // The >= test means a maximum equal to a level moves on to the next one: with levels 1000,
        // 5000, 10000 and a maximum of 5000, index 2 is chosen and the axis tops out at 10000.
        while (axisPoint < axisLevels.length - 1 && maxAmount >= axisLevels[axisPoint]) {
            ++axisPoint;
        }
        long max = axisLevels[axisPoint];

        labels = new ArrayList<>();
        int divideCount = 4;
        for (int i = 0; i < 5; ++i) {
            // Steps down by a quarter of the level, using integer division; a level of 1000 yields
            // 1000, 750, 500, 250, 0. Inserting each value at index 0 leaves the list ascending.
            long label = max - max / divideCount * i;
            labels.add(0, AmountFormatter.format(label));
        }
    }
}
