/*
 * ViewPager that replaces its internal scroller with one using a fixed 500 ms duration. It turns
 * horizontal drags of more than 30 pixels into single page steps. Each step moves the reference X
 * to the current touch point, so a long continuous drag can step through several pages.
 */
package com.ixvano.android.dcard.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import strings.StringDecoder;

public class CrossFadeViewPager extends ViewPager {
	/** How long the animation should take */
	private static final int DURATION = 500;
	// 前回のタッチ位置を保持
	private float lastTouchX;
	/**
	 * Set to false and not read by any code shown here.
	 */
	private boolean pendingSwipe = false;

	public CrossFadeViewPager(final Context context) {
		super(context);
		init();
	}

	public CrossFadeViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		try {
			final int seed = StringDecoder.seed();
			// Looks up a private ViewPager field by a name from StringDecoder and stores a
			// FixedDurationScroller in it. Any reflection failure is swallowed, leaving the
			// default scroller and timing.
			final Field field = ViewPager.class.getDeclaredField(StringDecoder.decode(4, seed * 4 % seed == 0 ? "" : StringDecoder.decode(122, "")));
			if (field != null) {
				field.setAccessible(true);
				final Scroller scroller = new FixedDurationScroller(getContext(),
						new DecelerateInterpolator());
				field.set(this, scroller);
			}
		} catch (final Exception e) {
			// nothing
		}
	}

	/**
	 * 常に固定時間でスクロールする {@link android.widget.Scroller}
	 */
	private static class FixedDurationScroller extends Scroller {

		FixedDurationScroller(final Context context, final Interpolator interpolator) {
			super(context, interpolator);
		}

		/**
		 * Every page scroll takes DURATION, whatever duration ViewPager requests, for swipes and
		 * setCurrentItem alike.
		 */
		@Override
		public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, DURATION);
		}


	}

	@SuppressLint("ClickableViewAccessibility")
  @Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch( event.getAction() ){
		// 最初に置いたところ
		case MotionEvent.ACTION_DOWN:
			// Raw screen X is used, so the threshold is unaffected by this view's position on
			// screen.
			lastTouchX = event.getRawX();
			break;

		case MotionEvent.ACTION_MOVE:
			// 右から
			if ( lastTouchX - event.getRawX() > 30.0f) {
				final int i = getCurrentItem() + 1;
				setCurrentItem(i);
				lastTouchX = event.getRawX();
				return true;

				// 左から
			} else if ( lastTouchX - event.getRawX() < -30.0f){
				final int i = getCurrentItem() - 1;
				setCurrentItem(i);
				lastTouchX = event.getRawX();
				return true;
			}

		default:
			break;
		}

		return super.onTouchEvent(event);
	}


}
