/*
 * Frame layout that can keep touch input away from its children: while setNoTouch(true) is in
 * effect, onInterceptTouchEvent claims each event for the layout itself.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NoTouchFrameLayout extends FrameLayout  {

    private boolean noTouch = false;

    public NoTouchFrameLayout(Context context) {
        super(context);
    }
    public NoTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the event away from the children and hands the gesture to this
        // layout's own onTouchEvent instead.
        if(noTouch)return true;

        return super.onInterceptTouchEvent(ev);
    }

    public void setNoTouch(boolean noTouch) {
        this.noTouch = noTouch;
    }
}
