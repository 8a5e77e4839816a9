package app.billing.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Rotation banner of the campaign and point-stage tabs: the home rotation adapter bound to a
 * fragment; taps are blocked while the slide-in animation runs.
 */
public class RotationBannerAdapter extends HomeRotationAdapter {

    public RotationBannerAdapter(Fragment fragment, Context context, List items) {
        // A fragment that is not a RotationClickListener gives a null listener.
        super(context, items, fragment instanceof RotationClickListener ? (RotationClickListener) fragment : null);
    }

    public void setAnimating(boolean animating) {
        // While animating is true, taps are blocked; passing false unblocks them.
        setClickBlocked(animating);
    }
}
