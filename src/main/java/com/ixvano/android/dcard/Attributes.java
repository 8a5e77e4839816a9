package com.ixvano.android.dcard;

/**
 * Styleable attribute sets of the app's custom views.
 */
public final class Attributes {

    public static final class Styleable {
        /** RobotoTextView: index 0 = font asset path. */
        public static final int[] robotoTextView = R.styleable.RobotoTextView;
    }
}
