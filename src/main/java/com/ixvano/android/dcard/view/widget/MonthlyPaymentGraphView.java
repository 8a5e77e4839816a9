/*
 * Draws an animated bar chart of monthly amounts, one bar per date, with an amount scale, grid
 * lines, and month and year labels below the baseline. onDraw picks one of two drawing paths from
 * StateManager's current state: the CCPLUS path draws data from setGraphDataCcplus, and the other
 * path draws data from setGraphDataVpass. Each setter stores the amounts, derives the scale
 * maximum and labels, builds the month and year strings, and creates one ValueAnimator per bar. A
 * caller must then invoke startAnimation; each animator frame invalidates the view, so onDraw
 * reads the animated heights. In the Vpass path, a show-more request first slides the last two
 * bars sideways and, past the midpoint of that slide, restarts the bar animators in reverse order.
 */
package com.ixvano.android.dcard.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.res.ResourcesCompat;

import app.util.AmountFormatter;

import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import seedsource.StringTable;

/**
 * 月別の金額を表示する棒グラフView
 */
public class MonthlyPaymentGraphView extends View {

    public static final int GRAPH_MONTHS_CCPLUS = 12;
    /**
     * Display modes for the CCPLUS path. GRAPH_FLAG draws the grid lines, MONTH_FLAG draws the
     * month labels, and the two year flags draw a single year label at selectedIndex. Each drawing
     * step checks graphMode separately, so a mode shows only its own part.
     */
    public static final int GRAPH_FLAG = 0;
    public static final int FIRST_YEAR_FLAG = 1;
    public static final int SECOND_YEAR_FLAG = 2;
    public static final int MONTH_FLAG = 3;
    /**
     * Candidate scale maxima in ascending order. createAmountScale picks the first one strictly
     * above the largest amount, and the last entry, 3,000,000, is the cap used by every bar
     * animator.
     */
    static final long[] scaleSteps = {4000L, 8000L, 40000L, 80000L, 200000L, 400000L, 600000L, 800000L, 1000000L, 2000000L, 3000000L};
    private Paint axisPaint = null;
    private Paint barPaint = null;
    private Paint monthLabelPaint = null;
    private Paint yearLabelPaint = null;
    /**
     * One ValueAnimator per bar, animating from 0 to the bar's amount capped at 3,000,000. The
     * draw methods use getAnimatedValue for the bar height, not the raw amount.
     */
    private List animators = null;
    /**
     * The setters store the caller's list itself here, not a copy. Its size sets the number of
     * bars and x positions.
     */
    private List amounts = null;
    private List years = null;
    private List months = null;
    /**
     * Five formatted scale values from createAmountScale: index 0 is zero and index 4 is scaleMax.
     */
    private List scaleLabels = null;
    /**
     * Denominator for every bar height, so a value equal to scaleMax fills the plot from the
     * baseline to the top grid line.
     */
    private long scaleMax = 0;
    /**
     * Set only at the end of a setter; startAnimation does nothing while it is false.
     */
    private boolean hasData = false;
    /**
     * Left margin where grid lines start and scale labels end. It stays 0 unless the state was
     * VPASS when the view was constructed.
     */
    private int yAxisWidth = 0;
    /**
     * Ascent of the month label font. Half of it is the gap above the top grid line, leaving room
     * for the top scale label.
     */
    private int scaleTopInset = 0;
    private int yAxisRightPadding;
    private int monthLabelTopPadding = 0;
    private int yearLabelTopPadding;
    private int monthLabelAscent;
    private int smallLabelHeight;
    /**
     * Height reserved below the baseline for the month and year rows. It is subtracted from the
     * view height to get the plot height.
     */
    private int labelAreaHeight;
    private int barLeftPadding;
    private int barRightPadding;
    private int barWidth;
    private float barRadius;
    /**
     * Animates a horizontal offset from 0 to the x of the second bar center. While it exists, it
     * also drives the fade-in alpha of the earlier labels.
     */
    private ValueAnimator showMoreAnimator;
    private boolean showMore = false;
    /**
     * Only its size is read. When non-empty, drawGraphVpass draws just the last two items, moved
     * two slots to the left.
     */
    private List moreItems = null;
    // Show More animation用
    private boolean reverseAnimation = false;
    /**
     * x of the month label at index 4 during the slide. Earlier labels stay hidden until this
     * passes the center of slot 3.
     */
    private float showMoreX = 0.0f;
    // グラフ表示モード（GRAPH_FLAG 等）
    private int graphMode = 0;
    /**
     * Index of the single year label in CCPLUS mode; -1 means none is drawn.
     */
    private int selectedIndex = 0;
    /**
     * Written as a side effect of the CCPLUS position pass, so it reads 0 until the first such
     * draw.
     */
    private int barSpacing = 0;

    public MonthlyPaymentGraphView(Context context) {
        this(context, null);
    }

    public MonthlyPaymentGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MonthlyPaymentGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    /**
     * All constructors end here. init reads every paint and size once, so the resource values and
     * the VPASS check for yAxisWidth are fixed at construction time.
     */
    public MonthlyPaymentGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Y軸の目盛を作成する
     */
    private void createAmountScale() {
        // Starting from 0 means an empty list gives max 0 and therefore the smallest step, 4,000.
        long max = 0;
        for (Object amook : amounts) {
            Long amount = (Long) amook;
            max = Math.max(max, amount);
        }

        if (max > scaleSteps[scaleSteps.length - 1]) {
            max = scaleSteps[scaleSteps.length - 1];// 300万
        }
        // Picks the first step strictly greater than max. The loop stops one short of the last
        // entry, so i falls back to the last step when none is greater. Example: max 50,000 passes
        // 4,000, 8,000 and 40,000 and stops at 80,000; a max of exactly 8,000 skips 8,000 and
        // gives 40,000.
        int i = 0;
        for (i = 0; i < scaleSteps.length - 1; ++i) {
            if (max < scaleSteps[i]) {
                break;
            }
        }
        long g = scaleSteps[i];

        scaleMax = g;

        scaleLabels = new ArrayList();
        // Each label is inserted at index 0 from the top down, so for scaleMax 80,000 (step
        // 20,000) the list ends as 0, 20,000, 40,000, 60,000, 80,000.
        long step = g / 4;
        for (int j = 0; j < 5; ++j) {
            long y = g - step * j;
            scaleLabels.add(0, AmountFormatter.format(y));
        }

    }

    /**
     * Ccplusアニメーション
     */
    private void createAnimationCcplus() {
        animators = new ArrayList();
        // Start delays count down by 120 ms from the first bar, so the last bar starts at once and
        // bars rise right to left. With 12 amounts, the first bar waits 1,320 ms.
        int pdi = (amounts.size() - 1) * 120;
        for (Object amook : amounts) {
            Long amount = (Long) amook;
            long amo = amount;
            // Capping at the top scale step keeps an animated bar from rising above the plot.
            if (3000000L < amo) {
                amo = 3000000L;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0f, amo);
            animator.setDuration(600);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setStartDelay(pdi);
            // Each frame only invalidates; onDraw pulls the current value from the animator.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            animators.add(animator);
            pdi -= 120;
        }

    }

    /**
     * Vpassアニメーション
     */
    private void createAnimationVpass() {
        // Cleared so drawGraphVpass reads animator i for bar i after a show-more pass has set it.
        reverseAnimation = false;
        animators = new ArrayList();
        // Delays grow by 30 ms per bar and each bar animates for 200 ms, so bars rise left to
        // right. The twelfth bar starts at 330 ms.
        int delayIncrement = 30;
        int delay = 0;

        for (Object amook : amounts) {
            Long amount = (Long) amook;

            if (3000000L < amount) {
                amount = 3000000L;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0f, amount);
            animator.setDuration(200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setStartDelay(delay);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            animators.add(animator);
            delay += delayIncrement;
        }

    }

    /**
     * Builds six animators for amounts 5 down to 0, so list position k holds amount 5 - k, and
     * amounts needs at least six entries. Amount 5 starts first and amount 0 last, at 150 ms;
     * drawGraphVpass undoes the order through reverseAnimation.
     */
    private void createShowMoreAnimation() {
        animators = new ArrayList();
        int delayIncrement = 30;
        int delay = 0;

        if (amounts != null) {
            for (int i = 5; i >= 0; --i) {
                long amount = (Long) amounts.get(i);

                if (3000000L < amount) {
                    amount = 3000000L;
                }
                ValueAnimator animator = ValueAnimator.ofFloat(0f, amount);
                animator.setDuration(200);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setStartDelay(delay);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        invalidate();
                    }
                });
                animators.add(animator);
                delay += delayIncrement;
            }
        }

    }

    /**
     * グラフ描画（Ccplus）
     *
     * @param canvas 描画先
     */
    private void drawGraphCcplus(Canvas canvas) {
        // Nothing is drawn until data and every paint are present, so a frame before a setter call
        // stays blank.
        if (!(amounts == null ||
                months == null ||
                years == null ||
                monthLabelPaint == null ||
                yearLabelPaint == null ||
                animators == null ||
                axisPaint == null ||
                barPaint == null)) {

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // The top grid line sits half the label ascent below the view top, and the baseline
            // axisXPos sits labelAreaHeight above the bottom. axisXLength is the plot height
            // between them.
            int axisXInset = scaleTopInset / 2;
            int axisXLength = viewHeight - axisXInset - labelAreaHeight;
            int axisXPos = axisXInset + axisXLength;
            float location = 0;
            if (graphMode == GRAPH_FLAG) {
                // Five lines split the plot into quarters from top to baseline. location ends on
                // the baseline and is reused after the bars to redraw that line over them.
                for (int i = 0; i < 5; ++i) {

                    if (i == 0) {
                        location = axisXInset;
                    } else {
                        location += (axisXLength / 4.0f);
                    }

                    canvas.drawLine(yAxisWidth,
                            location,
                            viewWidth,
                            location,
                            axisPaint);
                }
            }
            List<Integer> amountXpositions = null;
            amountXpositions = getChartCenterXpositionsCcplus(viewWidth);

            // The month baseline is the axis plus the top padding plus the font ascent, so the
            // text top sits monthLabelTopPadding under the axis.
            int pos = axisXPos + monthLabelTopPadding + monthLabelAscent;

            int itemCount = months.size();

            for (int i = 0; i < itemCount; ++i) {
                String ms = (String) months.get(i);
                float textWidth = monthLabelPaint.measureText(ms);
                float x = amountXpositions.get(i);

                if (graphMode == MONTH_FLAG) {
                    // The paints align text to the right, so drawing at center plus half the width
                    // centers the label under its bar.
                    canvas.drawText(ms, x + (textWidth / 2), pos, monthLabelPaint);
                    monthLabelPaint.setAlpha(255);
                }
            }

            // The year row sits one padding and one full small-font line height below the month
            // baseline.
            pos = pos + yearLabelTopPadding + smallLabelHeight;

            itemCount = years.size();
            yearLabelPaint.setAlpha(255);
            if (graphMode == FIRST_YEAR_FLAG || graphMode == SECOND_YEAR_FLAG) {
                if (selectedIndex > -1 && selectedIndex < itemCount) {// インデックス範囲外を防ぐ
                    String year = (String) years.get(selectedIndex);
                    float textWidth = yearLabelPaint.measureText(year);
                    float x = amountXpositions.get(selectedIndex);
                    canvas.drawText(year, x + (textWidth / 2), pos, yearLabelPaint);
                }
            }

            // グラフ
            itemCount = amounts.size();
            // Half the axis stroke width, rounded up; this is the same dimension set as
            // axisPaint's stroke. For a 3 px stroke this gives 2.
            int itemHeightAdjust = (int) (Math.ceil(getContext().getResources().getDimensionPixelSize(R.dimen.graph_x_axis_line_height) / 2.0));
            for (int i = 0; i < itemCount; ++i) {
                ValueAnimator animator = (ValueAnimator) animators.get(i);
                int centerX = amountXpositions.get(i);
                int left = centerX - barWidth / 2;
                int right = left + barWidth;
                int spaceH = axisXPos - axisXInset;

                float value = (float) animator.getAnimatedValue();
                long originValue = (long) amounts.get(i);
                // Amounts of zero or less draw no bar, even though their animators still run.
                if (originValue > 0) {
                    // Example: with a plot height of 400 px and scaleMax 80,000, a value of 20,000
                    // gives a 100 px bar. The top is lifted by itemHeightAdjust, and the bottom
                    // rests on the baseline.
                    float barHeight = (value / scaleMax) * (float) spaceH;
                    int top = (int) (spaceH - barHeight + axisXInset) - itemHeightAdjust;

                    canvas.drawRoundRect(left, top, right, axisXPos, barRadius, barRadius, barPaint);
                }
            }

            if (graphMode == GRAPH_FLAG) {
                // AXIS
                canvas.drawLine(yAxisWidth,
                        location,
                        viewWidth,
                        location,
                        axisPaint);
            }
        }
    }

    /**
     * グラフ描画（Vパス）
     *
     * @param canvas 描画先
     */
    private void drawGraphVpass(Canvas canvas) {
        if (!(amounts == null ||
                months == null ||
                years == null ||
                monthLabelPaint == null ||
                yearLabelPaint == null ||
                animators == null ||
                moreItems == null ||
                axisPaint == null ||
                scaleLabels == null ||
                barPaint == null)) {

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int axisXInset = scaleTopInset / 2;
            int axisXLength = viewHeight - axisXInset - labelAreaHeight;
            int axisXPos = 0;
            // Grid width after the y axis area. Lines run from yAxisWidth to yAxisWidth +
            // xAxisEndX, which is the view's right edge.
            int xAxisEndX = viewWidth - yAxisWidth;
            axisXPos = axisXInset + axisXLength;

            float location = 0;
            for (int i = 0; i < 5; ++i) {
                if (i == 0) {
                    location = axisXInset;
                } else {
                    location += (axisXLength / 4.0f);
                }
                canvas.drawLine(yAxisWidth,
                        location,
                        yAxisWidth + xAxisEndX,
                        location,
                        axisPaint);
            }

            Paint.FontMetrics fontMetrics = monthLabelPaint.getFontMetrics();
            // Full line height of the month font. It centers each scale label on its grid line:
            // baseline = line y + height / 2 - descent.
            float fontDecend = fontMetrics.descent - fontMetrics.ascent;

            int yPos = 0;
            for (int i = 0; i < 5; ++i) {
                if (i == 0) {
                    yPos = (int) (axisXInset + fontDecend / 2 - fontMetrics.descent);
                } else {
                    yPos += axisXLength / 4;
                }
                // Index 4 - i puts scaleMax beside the top line and 0 beside the baseline.
                String scaleLabel = (String) scaleLabels.get(4 - i);
                canvas.drawText(scaleLabel, yAxisWidth - yAxisRightPadding, yPos, monthLabelPaint);
            }

            List<Integer> amountXpositions = null;

            // The width passed excludes the y axis area, and positions start at yAxisWidth.
            amountXpositions = getChartCenterXpositionsVpass(xAxisEndX, yAxisWidth);
            yPos = axisXPos + monthLabelTopPadding + monthLabelAscent;

            int itemCount = months.size();

            int alpha = 0;
            // Alpha falls from 255 toward 0 as the slide offset grows to the second bar's x, so
            // 255 - alpha fades earlier labels in. At half the offset it is about 127.
            if (showMoreAnimator != null) {
                float animatedValue = (float) showMoreAnimator.getAnimatedValue();
                float maxValue = amountXpositions.get(1);
                alpha = (int) ((maxValue - animatedValue) * 255.0f / maxValue);
            }
            int start = 0;
            // With extra items, drawing starts at the last two entries only.
            if (moreItems.size() != 0) {
                start = itemCount - 2;// 追加項目がある場合は最後の2件から描画する
            }
            float shiftedX;
            for (int i = start; i < itemCount; ++i) {
                String ms = (String) months.get(i);
                float textWidth = monthLabelPaint.measureText(ms);
                float x = amountXpositions.get(i);
                boolean skipDraw = false;
                // While sliding, the last two labels move from two slots to the left by the
                // current offset. Labels before them are skipped until showMoreX passes slot 3.
                if (showMoreAnimator != null && showMoreAnimator.isRunning()) {
                    if (i >= itemCount - 2) {
                        shiftedX = amountXpositions.get(i - 2);
                        x = shiftedX + (float) showMoreAnimator.getAnimatedValue();
                        if (i == 4) {
                            showMoreX = x;
                        }
                    } else {
                        if (showMoreX > amountXpositions.get(3)) {
                            monthLabelPaint.setAlpha(255 - alpha);
                            skipDraw = false;
                        } else {
                            skipDraw = true;
                        }
                    }
                } else if (moreItems.size() != 0) {
                    // After the slide, the last two labels stay in the slots two positions to
                    // their left.
                    if (i >= itemCount - 2) {
                        x = amountXpositions.get(i - 2);// 2つ前の位置に描画する
                    }
                }
                if (!skipDraw) {
                    canvas.drawText(ms, x + (textWidth / 2), yPos, monthLabelPaint);
                    monthLabelPaint.setAlpha(255);
                }
            }

            int pos = yPos + yearLabelTopPadding + smallLabelHeight;

            itemCount = years.size();
            String y = "";

            // y tracks the previous year, so only the first entry of each run of equal years gets
            // a label. Nothing is drawn here when extra items exist.
            for (int i = 0; i < itemCount; ++i) {
                String year = (String) years.get(i);
                if (!y.equals(year)) {
                    if (moreItems.size() == 0) {
                        float textWidth = yearLabelPaint.measureText(year);
                        float x = amountXpositions.get(i);
                        // In show-more mode, year labels use the same gate and fade as the earlier
                        // month labels.
                        if (!showMore) {
                            yearLabelPaint.setAlpha(255);
                            canvas.drawText(year, x + (textWidth / 2), pos, yearLabelPaint);
                        } else {
                            if (showMoreX > amountXpositions.get(3)) {
                                yearLabelPaint.setAlpha(255 - alpha);
                                canvas.drawText(year, x + (textWidth / 2), pos, yearLabelPaint);
                            }
                        }
                    }
                    y = year;
                }
            }

            itemCount = amounts.size();
            for (int i = start; i < itemCount; ++i) {
                int index = i;
                // Animators from createShowMoreAnimation hold amount 5 - k at position k, so bar i
                // reads position 5 - i.
                if (reverseAnimation) {
                    // Show More 時のアニメーションは逆順に作成されている
                    index = 5 - i;
                }
                ValueAnimator animator = (ValueAnimator) animators.get(index);
                int centerX = amountXpositions.get(i);

                // Bars shift exactly as their month labels do, so each bar stays under its label
                // during and after the slide.
                if (showMoreAnimator != null && showMoreAnimator.isRunning()) {
                    if (i >= itemCount - 2) {
                        centerX = (int) (amountXpositions.get(i - 2) + (float) showMoreAnimator.getAnimatedValue());// 2個ずれるため
                    }
                } else if (moreItems.size() != 0) {
                    if (i >= itemCount - 2) {
                        centerX = amountXpositions.get(i - 2);// 2つ前の位置に描画する
                    }
                }

                int left = centerX - barWidth / 2;
                int right = left + barWidth;
                int spaceH = axisXPos - axisXInset;

                float value = (float) animator.getAnimatedValue();
                long originValue = (long) amounts.get(i);
                if (originValue > 0) {
                    float barHeight = (value / scaleMax) * (float) spaceH;
                    // The last two bars bypass their animators and use the full amount, so they
                    // keep their height while sliding.
                    if (showMore) {// Show More 時は最後の2本をアニメーションなしの高さで描く
                        if (i >= itemCount - 2) {
                            barHeight = ((float) Long.valueOf((Long) amounts.get(i)) / scaleMax) * (float) spaceH;
                        }
                    }

                    int itemHeightAdjust = (int) (Math.ceil(getContext().getResources().getDimensionPixelSize(R.dimen.graph_x_axis_line_height) / 2.0));
                    int top = (int) (spaceH - barHeight + axisXInset) - itemHeightAdjust;
                    canvas.drawRoundRect(left, top, right, axisXPos, barRadius, barRadius, barPaint);

                }
            }
            // AXIS
            canvas.drawLine(yAxisWidth,
                    location,
                    yAxisWidth + xAxisEndX,
                    location,
                    axisPaint);
        }
    }

    /**
     * グラフの位置を決める（Ccplus）
     *
     * @param w Viewサイズ
     * @return Xpositions
     */
    private List<Integer> getChartCenterXpositionsCcplus(int w) {

        List<Integer> xPositions = new ArrayList();

        // CCPLUS spacing: the first center is at barLeftPadding + barWidth / 2, and the gap is (w
        // - barRightPadding - barLeftPadding - barWidth) / (n - 1), using integer division.
        // Example: w 1000, paddings 40 and 20, bar 20, 12 bars gives a first center of 50, a gap
        // of 83, and a last center of 963.
        int init = barLeftPadding + (barWidth / 2);
        int end = w - barRightPadding - barLeftPadding - barWidth;
        barSpacing = end / (amounts.size() - 1);

        int itemCount = amounts.size();
        int xPos = 0;
        for (int i = 0; i < itemCount; ++i) {
            int increase = barSpacing;
            if (i == 0) {
                xPos = init;
            } else {
                xPos += increase;
            }

            xPositions.add(xPos);
        }

        return xPositions;
    }

    /**
     * グラフの位置を決める（Vパス）
     *
     * @param w     グラフの幅
     * @param start スタート位置
     * @return Xpositions
     */
    private List<Integer> getChartCenterXpositionsVpass(int w, int start) {

        List<Integer> xPositions = new ArrayList();

        // Vpass spacing: the span between the first and last centers is divided into n - 1 integer
        // steps, and every center is offset by start, the y axis width.
        int init = barLeftPadding + (barWidth / 2);
        int end = w - barRightPadding - (barWidth / 2);
        int g = end - init;
        int itemCount = amounts.size();
        int xPos = 0;
        for (int i = 0; i < itemCount; ++i) {
            if (i == 0) {
                xPos = start + init;
            } else {
                xPos += g / (amounts.size() - 1);
            }

            xPositions.add(xPos);
        }
        return xPositions;
    }

    private void init() {
        // The text step is independent of the other two, but it must run before any draw because
        // labelAreaHeight and scaleTopInset come from it.
        initGraphPaintAndMeasurements();
        initAxisPaintAndMeasurements();
        initTextPaintAndMeasurements();
    }

    private void initAxisPaintAndMeasurements() {
        Resources resources = getContext().getResources();

        // Graph Axis paint
        axisPaint = new Paint();
        axisPaint.setColor(resources.getColor(R.color.payment_graph_x_axis_color, null));
        // The stroke width is the same dimension that drawing halves for itemHeightAdjust.
        axisPaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.graph_x_axis_line_height));
        axisPaint.setStyle(Paint.Style.STROKE);
    }

    private void initGraphPaintAndMeasurements() {
        Resources resources = getContext().getResources();

        // Graph paint
        barPaint = new Paint();
        barPaint.setColor(resources.getColor(R.color.payment_graph_color, null));
        barPaint.setStyle(Paint.Style.FILL);

        // Graph paddings & sizes
        barLeftPadding = resources.getDimensionPixelSize(R.dimen.graph_payment_bar_left_padding);
        barRightPadding = resources.getDimensionPixelSize(R.dimen.graph_payment_bar_right_padding);
        barWidth = resources.getDimensionPixelSize(R.dimen.graph_bar_width);
        barRadius = resources.getDimensionPixelSize(R.dimen.graph_bar_radius);
    }

    private void initTextPaintAndMeasurements() {
        Resources resources = getContext().getResources();

        // Month text paint
        monthLabelPaint = new Paint();
        monthLabelPaint.setColor(resources.getColor(R.color.secondary_text_color, null));
        monthLabelPaint.setAntiAlias(true);
        monthLabelPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.monthly_payment_graph_x_axis_label_text_size));
        monthLabelPaint.setTextAlign(Paint.Align.RIGHT);
        final Typeface typeFace = ResourcesCompat.getFont(getContext(), R.font.noto_sans_cjkjp_regular);
        monthLabelPaint.setTypeface(typeFace);

        // Year text paint
        yearLabelPaint = new Paint();
        yearLabelPaint.setColor(resources.getColor(R.color.secondary_text_color, null));
        yearLabelPaint.setAntiAlias(true);
        yearLabelPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.graph_x_axis_label_small_text_size));
        yearLabelPaint.setTextAlign(Paint.Align.RIGHT);
        yearLabelPaint.setTypeface(typeFace);

        // Y axis
        if (StateManager.getState() == StateManager.State.VPASS) {
            // Only the VPASS state reserves space for scale labels; in CCPLUS the grid starts at x
            // 0.
            yAxisWidth = resources.getDimensionPixelSize(R.dimen.graph_y_axis_label_width);
        }
        Paint.FontMetrics fontMetrics = monthLabelPaint.getFontMetrics();
        float ySpace = -fontMetrics.ascent;
        scaleTopInset = (int) ySpace;
        yAxisRightPadding = resources.getDimensionPixelSize(R.dimen.graph_y_axis_right_padding);

        // Month text padding & sizes
        monthLabelTopPadding = resources.getDimensionPixelSize(R.dimen.graph_month_label_top_padding);

        // Year text padding & sizes
        yearLabelTopPadding = resources.getDimensionPixelSize(R.dimen.graph_year_label_top_padding);

        fontMetrics = monthLabelPaint.getFontMetrics();
        monthLabelAscent = -(int) fontMetrics.ascent;
        fontMetrics = yearLabelPaint.getFontMetrics();
        smallLabelHeight = (int) (fontMetrics.descent - fontMetrics.ascent);

        // This matches the draw steps: the month baseline is the axis + month padding + ascent,
        // and the year baseline adds the year padding + the small line height, so both rows fit
        // under the baseline.
        labelAreaHeight = smallLabelHeight + monthLabelAscent + monthLabelTopPadding + yearLabelTopPadding;

    }

    /**
     * 年月取得（Ccplus）
     *
     * @param items 各項目の日付
     */
    private void setYearMonthDataCcplus(List<Date> items) {
        years = new ArrayList();
        months = new ArrayList();
        Calendar calendar = Calendar.getInstance();

        // 年ラベルを表示するインデックス
        selectedIndex = -1;
        int itemCount = items.size();
        for (int i = 0; i < itemCount; ++i) {
            Date item = items.get(i);
            calendar.setTime(item);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            years.add(Integer.toString(year));
            // Calendar.MONTH is zero-based, hence the + 1; a label reads like 4月.
            months.add(month + "月");
            // Only the first match is kept, and graphMode must already be set. Example: dates from
            // April to March have December at 8 and January at 9. FIRST_YEAR_FLAG gives min(8, 6)
            // = 6, and SECOND_YEAR_FLAG gives 9.
            if (selectedIndex < 0) {
                if (graphMode == FIRST_YEAR_FLAG && month == 12) {
                    selectedIndex = Math.min(i, 6);
                }
                if (graphMode == SECOND_YEAR_FLAG) {
                    if (month == 1 && i > 0) {
                        selectedIndex = i;
                    }
                }
            }
        }
    }

    /**
     * 年月取得（Vパス）
     *
     * @param items 各項目の日付
     */
    private void setYearMonthDataVpass(List<Date> items) {
        years = new ArrayList();
        months = new ArrayList();
        Calendar calendar = Calendar.getInstance();

        int itemCount = items.size();
        for (int i = 0; i < itemCount; ++i) {
            Date item = items.get(i);
            calendar.setTime(item);

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            years.add(Integer.toString(year));
            months.add(month + "月");
        }
    }

    private void startShowMoreAnimation() {
        int w = getWidth();
        int s = yAxisWidth;
        // End offset: the x of the second bar center, computed with the same width and start that
        // drawGraphVpass uses, so the alpha math there matches.
        final float endValue = getChartCenterXpositionsVpass(w - s, yAxisWidth).get(1);
        showMoreAnimator = ValueAnimator.ofFloat(0f, endValue);
        showMoreAnimator.setDuration(400);
        showMoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showMoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Past the midpoint of the slide, the update rebuilds the six reversed bar
                // animators, starts them, and flags the reversed mapping. hasData is already set
                // by then, because setGraphDataVpass sets it right after starting this animator.
                if (animatedValue > endValue / 2) {
                    createShowMoreAnimation();
                    startAnimation();
                    reverseAnimation = true;
                }
                invalidate();
            }
        });
        showMoreAnimator.start();
    }

    /**
     * グラフのバー間隔を返す
     *
     * @return バー間隔
     */
    public int getGraphPadding() {
        // The value from the last CCPLUS draw, or 0 before one.
        return barSpacing;
    }

    /**
     * 年ラベルを表示するインデックスを返す
     *
     * @return インデックス
     */
    public int getPutYearMonth() {
        // -1 when the CCPLUS mode found no December or January to mark.
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The state is read on every frame, while yAxisWidth was fixed from the state at
        // construction.
        if (StateManager.getState() == StateManager.State.CCPLUS) {
            drawGraphCcplus(canvas);
        } else {
            drawGraphVpass(canvas);
        }
    }

    /**
     * グラフの値をセットする（Ccplus）
     *
     * @param amounts 金額
     * @param items   各項目の日付
     * @param flag    表示モード
     */
    public void setGraphDataCcplus(List<Long> amounts, List<Date> items, int flag) throws IllegalArgumentException {

        // Throws IllegalArgumentException with a message from StringTable for a single amount,
        // missing dates, or lengths that differ.
        if (amounts.size() == 1 ||
                items == null ||
                amounts.size() != items.size()) {
            int c = StringTable.getSeed();
            throw new IllegalArgumentException(StringTable.decode(6, c * 2 % c != 0 ? StringTable.decode(101, "\ud878\udf46") : "bf|h*n~\u007fa}"));
        }

        this.amounts = amounts;

        // graphMode is set before setYearMonthDataCcplus, which reads it to choose selectedIndex.
        // The setter neither starts the animation nor invalidates; callers follow it with
        // startAnimation.
        graphMode = flag;
        createAmountScale();
        setYearMonthDataCcplus(items);
        createAnimationCcplus();
        hasData = true;
    }

    /**
     * グラフの値をセットする（Vパス）
     *
     * @param amounts   金額
     * @param items     各項目の日付
     * @param showMore  Show More 表示
     * @param moreItems 追加項目
     */
    public void setGraphDataVpass(
            List<Long> amounts,
            List<Date> items,
            boolean showMore,
            List<String> moreItems
    ) throws IllegalArgumentException {

        // Throws IllegalArgumentException for null lists or differing lengths; an empty moreItems
        // list is accepted.
        if (amounts == null ||
                items == null ||
                amounts.size() != items.size() ||
                moreItems == null) {
            int c = StringTable.getSeed();
            throw new IllegalArgumentException(StringTable.decode(3, c * 5 % c == 0 ? "geqg'm{xd~" : StringTable.decode(114, "\ud86f\udf1d")));
        }

        this.amounts = amounts;
        this.moreItems = moreItems;
        this.showMore = showMore;

        createAmountScale();
        setYearMonthDataVpass(items);
        // A show-more request with no extra items runs the slide, which creates its own bar
        // animators later. Any other case builds the normal left-to-right animators for
        // startAnimation.
        if (this.showMore && this.moreItems.size() == 0) {
            startShowMoreAnimation();
        } else {
            createAnimationVpass();
        }
        hasData = true;
    }

    /**
     * アニメーションスタート
     */
    public void startAnimation() {
        // Both guards are needed: animators can exist from an earlier data set while a new one is
        // still being applied.
        if (animators == null) {
            return;
        }

        if (!hasData) {
            return;
        }

        // Starts every bar animator; each runs by its own start delay, so the order of the list
        // sets the rise pattern.
        for (Object amook : animators) {
            ValueAnimator a = (ValueAnimator) amook;
            a.start();
        }
    }

}
