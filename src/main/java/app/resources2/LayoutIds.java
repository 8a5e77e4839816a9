/*
 * Publishes the preference_force_layout layout resource id as one static constant.
 */
package app.resources2;

import com.ixvano.dcard.R;

public abstract class LayoutIds {

    public final static int layoutId = R.layout.preference_force_layout;

}
