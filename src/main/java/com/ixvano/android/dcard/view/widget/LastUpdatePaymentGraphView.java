/*
 * Draws one layer of a daily spending bar chart: depending on mode, an instance paints the bars
 * with their grid lines, the tick ruler under the x axis, or the day labels. Paints and sizes are
 * read from resources in the constructor. setGraphData stores the amounts, picks the y scale,
 * builds the date labels, and creates one animator per bar plus a shared fade animator.
 * startAnimation runs those animators, and each frame invalidates the view so onDraw reads the
 * current animated values. Bar positions are recomputed from the current width on every draw, and
 * that pass also refreshes the column spacing the public position helpers use.
 */
package com.ixvano.android.dcard.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ixvano.dcard.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import decoder.StringDecoder;

import table.StringTable;

/**
 * 最新の利用内容で使用する利用金額の描画クラス。
 */
public class LastUpdatePaymentGraphView extends View {

    // mode.
    public static final int GRAPH_FLAG = 0;
    public static final int AXIS_FLAG = 1;
    public static final int DAY_FLAG = 2;

    // Y軸最大値。
    public static final long MAX_AMOUNT = 3000000L;

    // Y軸各目盛の目安。
    public static final long[] Y_AXIS_AMOUNT_THRESHOLD = {4000L, 8000L, 40000L, 80000L, 200000L, 400000L, 600000L, 800000L, 1000000L, 2000000L, 3000000L};

    // Y軸の目盛数。
    public static final int Y_AXIS_LEVEL = 5;

    // mode.
    private int mode = GRAPH_FLAG;

    // データが準備できているかどうか。
    private boolean dataReady = false;

    // paint.
    private Paint barPaint = null;
    private Paint labelPaint = null;
    private Paint axisPaint = null;
    private Paint rulerPaint = null;

    // ValueAnimator.
    private List graphAnimators = null;
    /**
     * axisAnimator's 0 to 255 value is used directly as the alpha of the ruler and label paints;
     * graphAnimators holds one animator per amount, in the same order.
     */
    private ValueAnimator axisAnimator = null;

    // 利用金額と日付ラベル。
    private List amounts = null;
    /**
     * amounts and dayLabels are index-aligned, so index i of each describes the same bar;
     * setGraphData requires equal sizes to keep this true.
     */
    private List dayLabels = null;

    // Y軸の最大値。
    private long amountScaleMax = 0;

    // paintなどの定数。
    private float textHeight = 0;
    private int yAxisPadding;
    private int barWidth;
    /**
     * columnSpacing is not set in init; each getChartCenterXPositions call recomputes it, and it
     * stays 0 until the first such call.
     */
    private int columnSpacing;
    private float barRadius;
    private int barLeftPadding;
    private int barRightPadding;

    public LastUpdatePaymentGraphView(Context context) {

        this(context, null);
    }

    public LastUpdatePaymentGraphView(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, -1);
    }

    public LastUpdatePaymentGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        this(context, attrs, defStyleAttr, -1);
    }

    public LastUpdatePaymentGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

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

        // 最大値が上限を超えている場合は、上限値に丸める。
        if (max > Y_AXIS_AMOUNT_THRESHOLD[Y_AXIS_AMOUNT_THRESHOLD.length - 1]) {
            max = Y_AXIS_AMOUNT_THRESHOLD[Y_AXIS_AMOUNT_THRESHOLD.length - 1];
        }

        // 目盛の目安に合わせる。
        int i = 0;
        // The loop stops at the first threshold above max and never passes the last index. Max
        // 50000 walks past 4000, 8000 and 40000 and stops at 80000; max 0 gives 4000; anything at
        // or over 3000000 ends at 3000000.
        while (i < Y_AXIS_AMOUNT_THRESHOLD.length - 1) {
            if (max >= Y_AXIS_AMOUNT_THRESHOLD[i]) {
                i++;
            } else {
                break;
            }
        }

        // 最大値をセットする。
        amountScaleMax = Y_AXIS_AMOUNT_THRESHOLD[i];
    }

    /**
     * X軸のアニメーションを作る。
     */
    private void createAxisAnimation() {

        // The 0 to 255 range matches Paint alpha, so the ruler and day labels fade in over 5
        // seconds after a 200 ms delay; each update triggers a redraw.
        axisAnimator = ValueAnimator.ofInt(0, 255);
        axisAnimator.setDuration(5000L);
        axisAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        axisAnimator.setStartDelay(200L);
        axisAnimator.addUpdateListener(animation -> invalidate());
    }

    /**
     * 利用金額の棒グラフのアニメーションを作る。
     */
    private void createGraphAnimation() {

        graphAnimators = new ArrayList();
        // Delays count down by 80 ms per bar, so the last bar starts first: with 3 amounts the
        // delays are 160, 80 and 0 ms.
        int delay = (amounts.size() - 1) * 80;

        for (Object e : amounts) {
            Long tmp = (Long) e;
            long amount = tmp;
            // Amounts over MAX_AMOUNT are capped here, so a bar's animated value never exceeds it.
            if (MAX_AMOUNT < amount) {
                amount = MAX_AMOUNT;
            }

            // 1つ1つ前から順に出現させる。
            final ValueAnimator animator = ValueAnimator.ofFloat(0f, amount);
            animator.setDuration(600);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setStartDelay(delay);
            animator.addUpdateListener(animation -> invalidate());
            graphAnimators.add(animator);
            delay -= 80;
        }
    }

    /**
     * 利用金額の棒グラフと、目盛の横線を描画する。
     *
     * @param canvas キャンバス.
     */
    private void drawGraph(Canvas canvas) {

        // 棒の中央のX位置。
        final List<Integer> positions = getChartCenterXPositions();

        // グラフエリアの幅。
        final int viewWidth = getWidth();

        // グラフエリアのX軸の高さ（＝BarChart棒の高さの最大値）。
        final float barChartMaxHeight = getResources().getDimension(R.dimen.last_graph_max_column_height);

        // ラベル文字の高さの半分。
        final float xAxiLineStrokeHalf = textHeight / 2f;

        // 横線の間隔(高さを4等分)。
        final float barUnitLength = barChartMaxHeight / 4f;

        // グラフ上部の余白。
        final float contentTopMargin = getResources().getDimension(R.dimen.last_graph_content_margin_top);
        // 棒グラフの下端のY位置。
        float yTop = xAxiLineStrokeHalf + barChartMaxHeight + contentTopMargin;

        // After the loop, y equals yTop, because four steps of barChartMaxHeight/4 are added to
        // the first line's position; the bottom line at that y is drawn after the bars.
        float y = 0;

        // 目盛ごとのループ。
        for (int i = 0; i < Y_AXIS_LEVEL; i++) {

            // 横線を引く。
            if (i == 0) {
                y = xAxiLineStrokeHalf + contentTopMargin;
            } else {
                y = y + barUnitLength;
            }

            // 一番下は引かない
            if (i < Y_AXIS_LEVEL - 1) {
                // Only four of the five levels are drawn here; the fifth is the x axis.
                canvas.drawLine(yAxisPadding, y, viewWidth, y, axisPaint);
            }
        }

        // 水平方向にループ
        for (int i = 0; i < amounts.size(); i++) {
            Long value = (Long) amounts.get(i);
            // Zero and negative amounts get no bar, but their animator and position still exist,
            // so the indices stay aligned.
            if (value <= 0) {
                // 0以下は無視する
                continue;
            }
            final ValueAnimator barAnimator = (ValueAnimator) graphAnimators.get(i);

            // 棒グラフの上下左右
            final float barLeft = positions.get(i) - barWidth / 2f;
            final float barRight = barLeft + barWidth;
            final float barValue = (float) barAnimator.getAnimatedValue();

            // 棒グラフの下(画面、北基準)
            final float barGraphBottom = yTop - xAxiLineStrokeHalf;

            // 一番大きい値からの比で出す
            float barTopPositionRatio = barValue > amountScaleMax ? 0.8F : barValue / amountScaleMax * 0.8F;
            // The bar height is its share of the scale, capped at 1, times 0.8 times
            // barGraphBottom: with barGraphBottom 190, value 40000 and scale 80000 it is
            // 0.5*0.8*190 = 76.
            barTopPositionRatio = barTopPositionRatio * barGraphBottom;

            float xAxisLineHeight = getContext().getResources().getDimension(R.dimen.last_graph_x_axis_line_height);
            xAxisLineHeight = (float) Math.ceil(xAxisLineHeight / 2.0);

            // Math.max keeps at least 1 px of bar. Adding back half the text height reduces the
            // top to yTop minus that height, and half the axis line, rounded up, is then
            // subtracted. With yTop 200, height 76 and a 3 px line, barTop is 200-76-2 = 122,
            // while barBottom stays 200.
            float barTop = barGraphBottom - Math.max(barTopPositionRatio, 1) + xAxiLineStrokeHalf - xAxisLineHeight;
            float barBottom = yTop;

            canvas.drawRoundRect(barLeft, barTop, barRight, barBottom, barRadius, barRadius, barPaint);
        }

        // Drawn after the bars, so the x axis sits on top of their lower ends at yTop.
        canvas.drawLine(yAxisPadding, y, viewWidth, y, axisPaint);
    }

    /**
     * X軸の日付ラベルを描画する。
     *
     * @param canvas キャンバス.
     */
    private void drawXAxisDayFlag(Canvas canvas) {

        final List<Integer> positions = getChartCenterXPositions();
        final int viewHeight = getHeight();
        final int size = dayLabels.size();
        for (int i = 0; i < size; i++) {
            final String label = (String) dayLabels.get(i);
            final float labelWidth = labelPaint.measureText(label);
            final float labelXPos = positions.get(i);

            // 7日ごとに描画する。
            final int numberOfWeeksPassed = (size - 1 - i) % 7;
            if (numberOfWeeksPassed == 0) {
                labelPaint.setAlpha((int) axisAnimator.getAnimatedValue());
                // The paint is right-aligned, so shifting x by half the text width centres the
                // label on its bar; the baseline sits on the view's bottom edge.
                canvas.drawText(label, labelXPos + (labelWidth / 2f), viewHeight, labelPaint);
            }
        }
    }

    /**
     * X軸の定規を描画する。
     *
     * @param canvas キャンバス.
     */
    private void drawXAxisRuler(Canvas canvas) {

        final List<Integer> positions = getChartCenterXPositions();
        final int size = dayLabels.size();
        for (int i = 0; i < size; i++) {
            // 棒グラフの中央の位置。
            // ユニットごとの等間隔。
            final int xGraph =  positions.get(i);
            // The same seven-day rule as the labels picks the tall ticks, so every labelled day
            // also gets a long tick.
            final int numberOfWeeksPassed = (size - 1 - i) % 7;

            int scaleLineHeight;
            if (numberOfWeeksPassed == 0) {
                // 7日ごとに大きめの線を引く。
                scaleLineHeight = getResources().getDimensionPixelSize(R.dimen.last_graph_x_axis_height_high);
            } else {
                // 小さい線を引く。
                scaleLineHeight = getResources().getDimensionPixelSize(R.dimen.last_graph_x_axis_height_small);
            }

            // アニメーションのフェードイン効果を付け、定規線を描く。
            rulerPaint.setAlpha((int) axisAnimator.getAnimatedValue());
            canvas.drawLine(xGraph, getHeight(), xGraph, getHeight() - scaleLineHeight, rulerPaint);
        }
    }

    /**
     * 棒を置く位置(X軸)内容を格納したリストを返します。
     *
     * @return 位置(X軸)リスト
     */
    private List<Integer> getChartCenterXPositions() {

        // 最初の棒の中央のX位置です。
        int xChart = barLeftPadding + yAxisPadding + barWidth / 2;

        // 棒同士の間隔。
        columnSpacing = (getWidth() - barRightPadding - barLeftPadding - barWidth - yAxisPadding) / (amounts.size() - 1);

        // List内に位置を格納します。
        List<Integer> positions = new ArrayList<>();
        // Integer division leaves any spare pixels on the right. Width 400, paddings 10 and 10,
        // bar 8, y-axis padding 30 and 31 bars give (400-58)/30 = 11, so centres run 44, 55 and on
        // up to 374. A single amount would divide by zero, and setGraphData rejects that size.
        for (int i = 0; i < amounts.size(); i++) {
            if (i == 0) {
                // 開始の値をセットします。
                positions.add(xChart);
            } else {
                // 間隔ぶんずらした位置をセットします。
                positions.add(xChart += columnSpacing);
            }
        }
        return positions;
    }

    private boolean hasNullValue() {

        // onDraw returns early until setGraphData has created the amounts and both sets of
        // animators.
        return amounts == null ||axisAnimator == null || labelPaint == null || graphAnimators == null;
    }

    private void init() {

        initGraphPaintAndMeasurements();
        initTextPaintAndMeasurements();
        initAxisPaintAndMeasurements();
    }

    private void initAxisPaintAndMeasurements() {

        Resources res = getContext().getResources();

        // X軸を描画するペインティング。
        axisPaint = new Paint();
        axisPaint.setColor(res.getColor(R.color.payment_graph_x_axis_color, null));
        // X軸の太さ。
        axisPaint.setStrokeWidth(res.getDimension(R.dimen.last_graph_x_axis_line_height));
        axisPaint.setStyle(Paint.Style.STROKE);

        // 定規を描画するペインティング。
        rulerPaint = new Paint();
        // 定規の色。
        rulerPaint.setColor(res.getColor(R.color.shape_button_primary_color, null));
        // 定規の線の太さ。
        rulerPaint.setStrokeWidth(res.getDimension(R.dimen.last_graph_x_axis_width));
        rulerPaint.setStyle(Paint.Style.STROKE);
        // 最初は透明にする。
        rulerPaint.setAlpha(0);
    }

    private void initGraphPaintAndMeasurements() {

        Resources res = getContext().getResources();

        // 利用金額の棒グラフを描画するペインティング。
        barPaint = new Paint();
        // ペインティングの色。
        barPaint.setColor(res.getColor(R.color.payment_graph_color, null));
        barPaint.setStyle(Paint.Style.FILL);

        // 利用金額を表す棒グラフの、
        // 左側の余白。
        barLeftPadding = res.getDimensionPixelSize(R.dimen.last_graph_payment_bar_left_padding);
        // 利用金額を表す棒グラフの、
        // 右側の余白。
        barRightPadding = res.getDimensionPixelSize(R.dimen.last_graph_payment_bar_right_padding);
        // 利用金額を表す棒グラフの幅。
        barWidth = res.getDimensionPixelSize(R.dimen.last_graph_bar_width);
        // 利用金額を表す棒グラフの、角を丸めるRX,RY。
        barRadius = res.getDimensionPixelSize(R.dimen.last_graph_bar_radius);
    }

    private void initTextPaintAndMeasurements() {

        Resources res = getContext().getResources();

        // X軸のラベルを描画するペインティング。
        labelPaint = new Paint();
        labelPaint.setColor(res.getColor(R.color.secondary_text_color, null));
        labelPaint.setAntiAlias(true);
        // X軸のラベルの文字サイズ。
        labelPaint.setTextSize(res.getDimension(R.dimen.last_graph_x_axis_label_text_size));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        Typeface typeface = ResourcesCompat.getFont(this.getContext(), R.font.noto_sans_cjkjp_regular);
        labelPaint.setTypeface(typeface);
        labelPaint.setAlpha(0);

        // ラベル文字の高さ。
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Ascent is negative, so descent - ascent is the full line height; half of it offsets the
        // first grid line below the top margin.
        textHeight = fontMetrics.descent - fontMetrics.ascent;

        // Y軸目盛のテキストと棒グラフの左パディング。
        yAxisPadding = res.getDimensionPixelSize(R.dimen.last_graph_y_axis_padding);
    }

    /**
     * キャンバスのX軸に置く項目の文字列リストを格納します。
     *
     * @param dayList X軸情報リスト.
     */
    private void setDataLabel(List<Date> dayList) {

        // Labels are rebuilt from scratch, one per date in the same order, using Calendar's
        // default time zone. Calendar.MONTH is zero-based, hence the +1, and month and day are
        // joined with the given separator string.
        dayLabels = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        for (Date day : dayList) {
            calendar.setTime(day);
            // 月。
            int month = calendar.get(Calendar.MONTH) + 1;
            // 日。
            int date = calendar.get(Calendar.DATE);

            // 月と日を連結する。
            CharSequence displayText = TextUtils.concat(String.valueOf(month), "", String.valueOf(date));
            String displayDate = displayText.toString();
            dayLabels.add(displayDate);
        }
    }

    /**
     * 選択されたX座標に近い点を取得する。
     *
     * @param xTranslate 選択されたX座標
     * @return 選択されたX座標に近い点.
     */
    public Integer getNearestIndex(int xTranslate) {

        if (amounts.isEmpty()) {
            return 0;
        }

        float tmp = getPositionXColumnData(0);

        double temp = Math.abs(tmp - xTranslate);
        int minIndex = 0;
        // A linear scan keeps the smallest distance and, on a tie, the lower index. Positions are
        // offsets from the first bar (index * columnSpacing): with spacing 11 and x 30, the
        // distances are 30, 19, 8, 3, 14 and so on, giving index 3.
        for (int i = 0; i < amounts.size(); i++) {
            float tmp2 = getPositionXColumnData(i);
            double judge = Math.abs(tmp2 - xTranslate);
            if (judge < temp) {
                temp = judge;
                minIndex = i;
            }
        }

        return minIndex;
    }

    /**
     * データの格納された位置(X軸)に応じたBarChartの位置を返します。
     *
     * @param index データのIndex
     * @return データの位置に応じたX座標
     */
    public float getPositionXColumnData(int index) {

        // Uses columnSpacing as the last getChartCenterXPositions call left it, so before the
        // first draw or range query every index maps to 0.
        return columnSpacing * index;
    }

    /**
     * BarChartの棒グラフX位置リストから最大値を取得します。
     *
     * @return 描画されたBarChartの棒グラフリストの最大値
     */
    public float getRangeMax() {

        // getChartCenterXPositions runs first so that columnSpacing matches the current width; the
        // result is the last bar's offset, (n-1) * columnSpacing.
        float marginLeft = getPositionXColumnData(getChartCenterXPositions().size() - 1);
        return marginLeft;
    }

    /**
     * BarChartの棒グラフX位置リストから最小値を取得します。
     *
     * @return 描画されたBarChartの棒グラフリストの最小値
     */
    public float getRangeMin() {

        // Index 0 always maps to 0, so this returns 0.
        float marginRight = getPositionXColumnData(0);
        return marginRight;
    }

    public float marginLeftXPosition() {

        float tooltipMaxWidth = getResources().getDimension(R.dimen.last_graph_tooltip_red_view_max_width);
        float valueOfXChart = barLeftPadding + yAxisPadding + barWidth / 2f;
        // barLeftPadding cancels out, leaving half the tooltip's maximum width minus spacing_16
        // plus yAxisPadding plus half a bar width: 200, 16, 30 and 8 give 100-16+30+4 = 118.
        float marginLeft = tooltipMaxWidth / 2f - getResources().getDimensionPixelSize(R.dimen.spacing_16) - barLeftPadding + valueOfXChart;
        return marginLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (hasNullValue()) {
            return;
        }
        // Each instance paints only the layer its mode selects; any other mode value draws
        // nothing.
        switch (mode) {
            case AXIS_FLAG:
                // X軸の定規を描画する。
                drawXAxisRuler(canvas);
                break;
            case DAY_FLAG:
                // 日付の描画
                drawXAxisDayFlag(canvas);
                break;
            case GRAPH_FLAG:
                // 利用金額を表す棒グラフを描画する。
                drawGraph(canvas);
                break;
        }
    }

    /**
     * 利用金額と日付のデータを設定します。
     *
     * @param amounts 利用金額
     * @param dates   日付
     * @param mode    処理モード
     * @throws IllegalArgumentException 想定外の引数が渡された場合。
     */
    public void setGraphData(List<Long> amounts, List<Date> dates, int mode) throws IllegalArgumentException {

        // Null lists, a single amount and unequal sizes are rejected; the exception message comes
        // from StringDecoder.
        if (amounts == null || amounts.size() == 1 || dates == null || amounts.size() != dates.size()) {
            int seed = StringDecoder.seed();
            throw new IllegalArgumentException(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                    : StringTable.decode(93, ""), 3213));
        }

        // amounts must be stored before the scale and the bar animators are built, since both read
        // it. dataReady is set last, and nothing animates until startAnimation is called.
        this.amounts = amounts;
        this.mode = mode;
        createAmountScale();
        setDataLabel(dates);
        createGraphAnimation();
        createAxisAnimation();
        dataReady = true;
    }

    /**
     * 各ValueAnimatorを起動するための関数。
     */
    public void startAnimation() {

        if (axisAnimator != null) {
            axisAnimator.start();
        }

        // The fade animator starts whenever it exists, but the bars start only once setGraphData
        // has completed.
        if (graphAnimators != null && dataReady) {
            for (Object e : graphAnimators) {
                ValueAnimator animator = (ValueAnimator) e;
                animator.start();
            }
        }
    }
}
