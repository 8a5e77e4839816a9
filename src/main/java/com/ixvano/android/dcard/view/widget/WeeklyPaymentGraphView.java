/*
 * Draws an animated bar chart with one rounded bar per value over a full-height background bar,
 * and a short weekday label under each bar. A caller passes Integer or Long values with a matching
 * Date list through setIntData or setLongData, which record the maximum and build three per-bar
 * animator lists. Bars are staggered by 30 ms, and every animator frame calls invalidate.
 * startAnimations runs them, and onDraw reads each animator's current value to size, fade and
 * place bars and labels, scaling bar heights against the stored maximum.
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

import com.ixvano.dcard.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import stringcodec.StringDecoder;
import stringtable.StringTable;

public class WeeklyPaymentGraphView extends View {

    /**
     * All five paints get their visible alpha per frame in onDraw from the alpha animators.
     */
    private Paint barPaint = null;
    private Paint backgroundBarPaint = null;
    private Paint labelPaint = null;
    private Paint saturdayPaint = null;
    private Paint sundayPaint = null;
    private int barLeftPadding;
    private int barRightPadding;
    private int barWidth;
    private float barRadius;
    /**
     * Space kept free at the bottom for labels: the label top padding plus the text height above
     * its baseline.
     */
    private int weekLabelOffset;
    /**
     * These three lists are parallel, with index i animating bar i; each is rebuilt whenever a
     * data setter runs.
     */
    private List barAnimators = null;
    private List backgroundAnimators = null;
    private List alphaAnimators = null;
    /**
     * Elements are Integer, Long and Date respectively and are cast as such when read.
     */
    private List intValues = null;
    private List longValues = null;
    private List dates = null;
    /**
     * Heights are divided by these maxima; a value of 0 means no scale, and such bars show only
     * their background.
     */
    private int maxIntValue = 0;
    private long maxLongValue = 0;

    public WeeklyPaymentGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WeeklyPaymentGraphView(Context context, AttributeSet attrs, int definedStyle) {
        this(context, attrs, definedStyle, -1);
    }

    public WeeklyPaymentGraphView(Context context, AttributeSet attrs, int definedStyle, int valueType) {
        super(context, attrs, definedStyle, valueType);
        // Paints and pixel dimensions are loaded once here; onDraw and computeBarPositions rely on
        // them being set.
        initPaints();
    }

    /**
     * Integer data takes precedence when both lists are set. The running maximum starts at 0, so
     * [3, 7, 5] gives 7, while an empty or all-negative list leaves it at 0.
     */
    private void updateMaxValue() {
        if (intValues != null) {
            int value = 0;
            for (Object o : intValues) {
                value = Math.max(value, (Integer) o);
            }
            maxIntValue = value;
        } else {
            if (longValues != null) {
                Long value = 0L;
                for (Object o : longValues) {
                    value = Math.max(value, (Long) o);

                }
                maxLongValue = value;
            }
        }
    }

    /**
     * One 500 ms animator per value runs from 0 to 100, a percentage of the drawable height, with
     * start delays of 0, 30, 60 ms and so on, so the fifth bar starts at 120 ms.
     */
    private void createIntBackgroundAnimators() {
        backgroundAnimators = new ArrayList();
        long startDelay = 0;
        for (int i = 0; i < intValues.size(); i++) {
            final ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(0, 100);
            backgroundAnimator.setDuration(500);
            backgroundAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            backgroundAnimator.setStartDelay(startDelay);
            backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Redrawing on every frame is what makes onDraw pick up the new animated
                    // value.
                    invalidate();
                }
            });
            backgroundAnimators.add(backgroundAnimator);
            startDelay += 30;
        }
    }

    private void createLongBackgroundAnimators() {
        backgroundAnimators = new ArrayList();
        long startDelay = 0;
        for (int i = 0; i < longValues.size(); i++) {
            final ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(0, 100);
            backgroundAnimator.setDuration(500);
            backgroundAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            backgroundAnimator.setStartDelay(startDelay);
            backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            backgroundAnimators.add(backgroundAnimator);
            startDelay += 30;
        }
    }

    /**
     * The bar animators run 1000 ms from 0 to the raw value as a float; onDraw divides the current
     * value by the maximum, so a bar reaches full scale only when its value equals the maximum.
     */
    private void createLongBarAnimators() {
        barAnimators = new ArrayList();
        long startDelay = 0;
        Iterator iterator = longValues.iterator();
        while (iterator.hasNext()) {
            long value = (long) iterator.next();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, value);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setStartDelay(startDelay);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            barAnimators.add(valueAnimator);
            startDelay += 30;
        }
    }

    /**
     * The alpha animators fade labels and bars from 0 to 255 in 300 ms with the same 30 ms
     * stagger, so bar i and its label appear together.
     */
    private void createAlphaAnimators(int count) {
        alphaAnimators = new ArrayList();
        long startDelay = 0;
        for (int i = 0; i < count; i++) {
            final ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
            alphaAnimator.setDuration(300);
            alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimator.setStartDelay(startDelay);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            alphaAnimators.add(alphaAnimator);
            startDelay += 30;
        }
    }

    private void createIntBarAnimators() {
        barAnimators = new ArrayList();
        long startDelay = 0;
        Iterator iterator = intValues.iterator();
        while (iterator.hasNext()) {
            int value = (int) iterator.next();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, value);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setStartDelay(startDelay);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            barAnimators.add(valueAnimator);
            startDelay += 30;
        }
    }

    /**
     * Returns the centre x of each bar, spreading the centres evenly between the first and last
     * positions.
     */
    private List computeBarPositions(int width) {
        int paddingLeft = barLeftPadding + barWidth / 2;
        // This is the span from the first bar centre to the last one, not a padding. With width
        // 1000, both paddings 20 and bar width 20, the first centre is 30 and the span is 940.
        int paddingRight = width - paddingLeft - barRightPadding - (barWidth / 2);
        List barPositions = new ArrayList();
        int dataSetSize = intValues != null ? intValues.size() : 0;
        // The count comes from the integer list if set, otherwise the long list, otherwise 0.
        dataSetSize = intValues == null && longValues != null ? longValues.size() : dataSetSize;
        int x = 0;
        for (int i = 0; i < dataSetSize; i++) {
            if (i == 0) {
                x = paddingLeft;
            } else {
                if (dataSetSize >= 2) {
                    // With 7 bars the step is 940 / 6 = 156 after integer division, giving 30, 186
                    // and so on up to 966; truncation can leave the last bar a few pixels left of
                    // its exact spot.
                    x += paddingRight / (dataSetSize - 1);
                }
            }
            barPositions.add(x);
        }
        return barPositions;
    }

    private void initPaints() {
        initBarPaints();
        initLabelPaints();
    }

    private void initBarPaints() {
        Resources resource = getContext().getResources();
        barPaint = new Paint();
        barPaint.setAlpha(0);
        barPaint.setColor(resource.getColor(R.color.home_weekly_bar_graph_color, null));
        barPaint.setStyle(Paint.Style.FILL);

        backgroundBarPaint = new Paint();
        backgroundBarPaint.setAlpha(0);
        backgroundBarPaint.setColor(resource.getColor(R.color.home_weekly_background_bar_graph_color, null));
        backgroundBarPaint.setStyle(Paint.Style.FILL);

        barLeftPadding = resource.getDimensionPixelSize(R.dimen.graph_bar_left_padding);
        barRightPadding = resource.getDimensionPixelSize(R.dimen.graph_bar_right_padding);

        barWidth = resource.getDimensionPixelSize(R.dimen.home_graph_bar_width);
        // The same radius is used for the x and y corners of every rounded bar.
        barRadius = (float) resource.getDimensionPixelSize(R.dimen.graph_bar_radius);
    }

    private void initLabelPaints() {
        Resources resource = getContext().getResources();
        // The three label paints share one font and size and differ only in colour, so weekend
        // labels line up with weekday ones.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.roboto_light);

        labelPaint = new Paint();
        labelPaint.setAlpha(0);
        labelPaint.setColor(resource.getColor(R.color.home_graph_text_color, null));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize((float) resource.getDimensionPixelSize(R.dimen.graph_x_axis_label_text_size));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(typeface);

        saturdayPaint = new Paint();
        saturdayPaint.setAlpha(0);
        saturdayPaint.setColor(resource.getColor(R.color.home_graph_saturday_text_color, null));
        saturdayPaint.setAntiAlias(true);
        saturdayPaint.setTextSize((float) resource.getDimensionPixelSize(R.dimen.graph_x_axis_label_text_size));
        saturdayPaint.setTextAlign(Paint.Align.CENTER);
        saturdayPaint.setTypeface(typeface);

        sundayPaint = new Paint();
        sundayPaint.setAlpha(0);
        sundayPaint.setColor(resource.getColor(R.color.home_graph_sunday_text_color, null));
        sundayPaint.setAntiAlias(true);
        sundayPaint.setTextSize((float) resource.getDimensionPixelSize(R.dimen.graph_x_axis_label_text_size));
        sundayPaint.setTextAlign(Paint.Align.CENTER);
        sundayPaint.setTypeface(typeface);

        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // The ascent is negative, so negating it gives the text height above the baseline; with
        // padding 8 and ascent -30 the bars stop 38 px above the view's bottom.
        weekLabelOffset = resource.getDimensionPixelSize(R.dimen.home_graph_week_label_top_padding) + (0 - (int) fm.ascent);
    }

    /**
     * The call is ignored if either list is null, which keeps earlier data. The lists are stored
     * by reference, and dateList must not be longer than dataList because onDraw indexes the
     * per-bar lists by date index.
     */
    public void setLongData(List dataList, List dateList) {
        if (dataList == null || dateList == null) {
            return;
        }
        this.longValues = dataList;
        this.dates = dateList;
        updateMaxValue();
        createLongBackgroundAnimators();
        createLongBarAnimators();
        createAlphaAnimators(longValues.size());
    }

    /**
     * This is the Integer counterpart of setLongData, with the same null handling and length rule.
     */
    public void setIntData(List dataList, List dateList) {
        if (dataList == null || dateList == null) {
            return;
        }
        this.intValues = dataList;
        this.dates = dateList;
        updateMaxValue();
        createIntBackgroundAnimators();
        createIntBarAnimators();
        createAlphaAnimators(intValues.size());
    }

    /**
     * Nothing happens until a data setter has built all three lists. All animators start at once,
     * and their start delays produce the left-to-right stagger.
     */
    public void startAnimations() {
        if (barAnimators == null || backgroundAnimators == null || alphaAnimators == null) {
            return;
        }
        for (Object o : backgroundAnimators) {
            ((ValueAnimator) o).start();
        }

        for (Object o : barAnimators) {
            ((ValueAnimator) o).start();
        }

        for (Object o : alphaAnimators) {
            ((ValueAnimator) o).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a data setter has supplied values and dates.
        if (longValues == null && intValues == null || dates == null) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        // Bars stand on this line, and everything below it is left for the labels.
        final int baseLine = height - weekLabelOffset;
        List barPositions = computeBarPositions(width);
        final int dateCount = dates.size();
        Calendar calendar = Calendar.getInstance();
        int i;
        for (i = 0; i < dateCount; i++) {
            // Label under each bar: the first two characters of the formatted date
            int seed;
            String dateFormat = new SimpleDateFormat(StringDecoder.decode((seed = StringDecoder.seed()) * 3 % seed != 0
                    ? StringTable.decode(6, "KSAsDOY0")
                    : "\u0012\u001d\u001c", 119), Locale.ENGLISH).format((Date) dates.get(i)).substring(0, 2);
            // Weekend dates switch to their own colour, decided from the Calendar in the default
            // time zone.
            Paint paint = labelPaint;
            calendar.setTime((Date) dates.get(i));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SUNDAY) {
                paint = sundayPaint;
            } else if (dayOfWeek == Calendar.SATURDAY) {
                paint = saturdayPaint;
            }

            ValueAnimator alphaAnimator = (ValueAnimator) alphaAnimators.get(i);
            // The label fades in with the same animator as its bar.
            int alpha = (int) alphaAnimator.getAnimatedValue();
            paint.setAlpha(alpha);
            paint.measureText(dateFormat);
            // The paint centres the text on the bar's x, and its baseline sits on the view's
            // bottom edge.
            canvas.drawText(dateFormat, (int) barPositions.get(i), height, paint);
        }

        // The bar count comes from the long list when it is set, otherwise from the integer list.
        final int dataSetSize = longValues != null ? longValues.size() : intValues.size();

        for (i = 0; i < dataSetSize; i++) {
            ValueAnimator barAnimator = (ValueAnimator) barAnimators.get(i);
            ValueAnimator backgroundAnimator = (ValueAnimator) backgroundAnimators.get(i);
            final int x = (int) barPositions.get(i);
            int barLeft = x - (barWidth / 2);
            final float barHeightModifier = (float) backgroundAnimator.getAnimatedValue();
            final float floatBarHeight = (float) barAnimator.getAnimatedValue();
            ValueAnimator alphaAnimator = (ValueAnimator) alphaAnimators.get(i);
            backgroundBarPaint.setAlpha((int) alphaAnimator.getAnimatedValue());
            barPaint.setAlpha((int) alphaAnimator.getAnimatedValue());
            // The background bar grows from the baseline toward the top; with baseLine 200 and a
            // modifier of 50, its top is at 100.
            canvas.drawRoundRect(barLeft, (int) (baseLine - (barHeightModifier / 100) * baseLine), barLeft + barWidth, baseLine, barRadius, barRadius, backgroundBarPaint);

            // A bar whose animated value is still 0, or whose data value is 0, draws only its
            // background.
            if (floatBarHeight > 0) {
                float barAnimatedHeight;
                if (longValues == null && maxIntValue > 0) {
                    // The bar height is the fraction of the maximum; with a maximum of 7 and a
                    // current value of 3.5, the bar is half the drawable height.
                    barAnimatedHeight = floatBarHeight / maxIntValue;
                } else {
                    barAnimatedHeight = (maxLongValue > 0) ? floatBarHeight / maxLongValue : 0;
                }

                // Each bar is at least 1 px tall: with baseLine 200, a fraction of 0.5 puts the
                // top at 100, while 0.001 gives 0.2, which is raised to 1 so the top is at 199.
                int height2 = (int) (baseLine - Math.max(barAnimatedHeight * baseLine, 1));
                canvas.drawRoundRect(barLeft, height2, barLeft + barWidth, baseLine, barRadius, barRadius, barPaint);
            }
        }
    }
}
