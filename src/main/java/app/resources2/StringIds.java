/*
 * Publishes the force_landscape string resource id as one static constant.
 */
package app.resources2;

import com.ixvano.dcard.R;

public abstract class StringIds {

    public final static int stringId = R.string.force_landscape;

}
