/*
 * A TextView that, when inflated from XML, takes the first value of the robotoTextView styleable
 * as an asset path. It prefixes that path with a runtime-resolved string, loads a Typeface from
 * the app's assets and applies it. The code-only constructor passes null, so the default typeface
 * is kept.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvano.android.dcard.Attributes;
import com.ixvano.android.dcard.StringResolver;

public class RobotoTextView extends TextView {
	public RobotoTextView(Context context) {
		super(context);
		applyFontAttribute(null);
	}

	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFontAttribute(attrs);
	}

	private final void applyFontAttribute(final AttributeSet attrs) {
		if (attrs != null) {
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, Attributes.Styleable.robotoTextView);

			// Index 0 is the only attribute read. If it is not set, getString gives null and no
			// font is loaded.
			String assetPath = attributes.getString(0);
			if (assetPath != null) {
				try {
					String insert = StringResolver.insert("", 126);
					Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
							insert + assetPath);
					setTypeface(tf);
				} catch (Exception e) {
					;
					;
				}
			}

			// Sits outside the try, so the TypedArray is recycled whether or not the font loaded.
			attributes.recycle();
		}
	}
}
