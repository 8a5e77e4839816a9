/*
 * Publishes the configuration view resource id as one static constant.
 */
package app.resources2;

import com.ixvano.dcard.R;

public abstract class ViewIds {

    public final static int viewId = R.id.configuration;

}
