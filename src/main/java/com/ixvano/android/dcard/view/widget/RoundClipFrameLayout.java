/*
 * Frame layout that clips its drawing to its bounds, with only the right-hand corners rounded.
 * onSizeChanged and setCornerRadius rebuild a cached Path from the current size and radius, and
 * draw applies that path as a clip around the normal drawing.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixvano.android.dcard.R;

/**
 * RoundClipFrameLayout
 *  Clips its content to a rectangle with rounded right corners.
 */
public class RoundClipFrameLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    private int cornerRadius;

    public RoundClipFrameLayout(Context context) {
        this(context, null);
    }

    public RoundClipFrameLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public RoundClipFrameLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);

        // Index 0 of the styleable array is read as the radius in pixels; without it, the radius
        // is 0 and no corner is rounded.
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.RoundClipFrameLayout, defStyleAttr, 0);
        cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    private void setRebuildPath() {
        clipPath.reset();
        // Path.addRoundRect takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the right corners curve; a radius of 16 gives 16 px arcs there.
        float[] radiusArr = {
                0, 0,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                0, 0,
        };
        clipPath.addRoundRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, radiusArr,
                Path.Direction.CW);
        clipPath.close();
    }

    @Override
    public void draw(Canvas canvas) {

        // Saving and restoring around super.draw confines the clip to this view's content and
        // leaves the canvas as it was for whatever draws next.
        final int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The clip covers the view's own bounds from its origin, so it must be rebuilt whenever
        // the size changes.
        clipRect.set(0, 0, w, h);
        setRebuildPath();
    }

    /**
     * Sets the corner radius.
     *
     * @param cornerRadius The radius of the rectangle corner.
     */
    public void setCornerRadius(int cornerRadius) {
        // An unchanged value skips the rebuild and redraw; a new radius is applied to the last
        // size recorded by onSizeChanged.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            setRebuildPath();
            invalidate();
        }
    }
}
