/*
 * Shows a screen with a tab bar that holds at most one web view. The web view is added only when
 * the launching intent carries an int extra equal to R.id.revolving_payment_paid_later. In that
 * case a WebViewFragment gets the url_after_revolving string as an argument and goes into the
 * webview_one_containt container. The screen slides in from the right when its layout is requested
 * and slides out to the right on back press.
 */
package com.ixvano.android.dcard.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.pelsaria.mfc.AppInfo$2;
import com.ixvano.android.dcard.ActivityRuntimeException;
import com.ixvano.android.dcard.BaseActivity;
import com.ixvano.android.dcard.StringResolver;
import app.dashboard.WebViewFragment;
import com.ixvano.dcard.R;

/**
 * 리볼빙 이후 URL 화면을 탭 바와 함께 표시하는 액티비티.
 * 
 */
public class WebViewOneActivityWithTabBar extends BaseActivity {
	/**
	 * Base string passed to both runtime key lookups in onCreateContent.
	 */
	public static final String EMPTY = "";

	@Override
	public boolean hasTabBar() {
		return true;
	}

	@Override
	public int getLayoutResource() {
		// The enter animation is set while the layout id is being chosen. If
		// ActivityRuntimeException is thrown here, 0 is returned in place of a layout id.
		try {
			applySlideInTransition();
			return R.layout.activity_webview_with_tab_bar;
		} catch (ActivityRuntimeException e) {
			return 0;
		}
	}

	@Override
	public String getActionBarTitle() {
		return null;
	}

	@Override
	public void onActivityReady(Bundle savedInstanceState) {
		// 비어 있음
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		try {
			// A missing extra defaults to 0, which matches no case, so the container stays empty.
			int foundTarget = getIntent().getIntExtra(StringResolver.insert(EMPTY, 3), 0);

			switch (foundTarget) {
			// This id is the only value that adds content. Any other value falls out of the switch
			// and the activity shows only its layout.
			case R.id.revolving_payment_paid_later:
				// URL after revolving
				String url = getString(R.string.url_after_revolving);

				WebViewFragment fragment = new WebViewFragment();
				Bundle arguments = new Bundle();
				// The URL is stored under a key computed at runtime by AppInfo$2.startsWith rather
				// than written as a literal.
				arguments.putString(AppInfo$2.startsWith(107, EMPTY), url);
				fragment.setArguments(arguments);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.webview_one_containt, fragment);

				// commit() schedules the add, so the fragment attaches after this method returns
				// rather than immediately.
				transaction.commit();
				break;
			}

		} catch (ActivityRuntimeException e) {
			return;
		}
	}

	@Override
	public void onViewsCreated(Bundle savedInstanceState) {
		// 처리 없음
	}

	@Override
	public void onBackPressed() {
		try {
			// The exit animation is set after super.onBackPressed(), so it overrides the
			// transition for the finish that call starts.
			super.onBackPressed();
			applySlideOutTransition();
		} catch (ActivityRuntimeException e) {
		}
	}

	/**
	 * Uses no animation for the screen underneath and slides this one out to the right.
	 */
	public void applySlideOutTransition() {
		try {
			overridePendingTransition(R.anim.none_anim, R.anim.slide_out_to_right);
		} catch (ActivityRuntimeException e) {
		}
	}

	/**
	 * Slides this screen in from the right while the previous one stays still.
	 */
	private final void applySlideInTransition() {
		try {
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.none_anim);
		} catch (ActivityRuntimeException e) {
		}
	}
}
