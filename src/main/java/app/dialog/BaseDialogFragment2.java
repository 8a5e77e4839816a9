/*
 * Abstract dialog base tied to DcardTopActivity: it looks up a WebViewFragment in that activity's
 * fragment manager, can close it, and turns the subclass's shouldFinish answer into a pair of
 * flags. Each helper does nothing when the host activity is of another type.
 */
package app.dialog;

import androidx.fragment.app.FragmentManager;

import com.ixvano.android.dcard.activity.DcardTopActivity;

import app.dashboard.WebViewFragment;
import app.dashboard.BaseWebViewFragment;
import fog.StringFog;

public abstract class BaseDialogFragment2 extends BaseDialogFragment {
	
	/**
	 * Returns true only when the host is a DcardTopActivity and a fragment is found under the tag
	 * built below; with dismiss true it closes the web fragment before returning. Otherwise it
	 * returns false and closes nothing.
	 */
	private boolean hideExistingDialog(boolean dismiss) {
		WebViewFragment fragment = null;

		if (this.getActivity() instanceof DcardTopActivity) {
			FragmentManager fragmentManager = ((DcardTopActivity) this
					.getActivity()).getSupportFragmentManager();
			int tagSeed = StringFog.seed();
			if ((fragment = (WebViewFragment) fragmentManager.findFragmentByTag(StringFog.decode(77, tagSeed * 3 % tagSeed == 0 ? "" : StringFog.decode(101, "")))) != null) {
				if (dismiss) {
					BaseWebViewFragment.closeWebFragment(fragmentManager, false);
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * 
	 * @return two equal flags; both are false when the activity is not a
	 *         DcardTopActivity or an existing web fragment was closed
	 */
	protected boolean[] computeFlags() {
		boolean removeWebViewFlags = shouldFinish();
		boolean [] flags = null;
		// Ternary binds last, so this reads (not DcardTopActivity || (shouldFinish && found)) ?
		// false : shouldFinish, and hideExistingDialog(true) runs, closing the fragment, only for
		// a DcardTopActivity whose subclass returned true. Example: shouldFinish true with a
		// fragment found gives false; true with none found gives true; false always gives false.
		boolean removeAllWebViewFlags = !(getActivity() instanceof DcardTopActivity) 
				|| removeWebViewFlags && hideExistingDialog(true) ? false : removeWebViewFlags;

		flags = new boolean[2];

		flags[0] = removeAllWebViewFlags;
		flags[1] = removeAllWebViewFlags;
		return flags;
	}
	
	/**
	 * All child class needs to implement this method.
	 */
	protected abstract boolean shouldFinish();

	protected void showFinishDialog() {
		if (getActivity() instanceof DcardTopActivity) {
			((DcardTopActivity) getActivity()).showAppFinishDialog();
		}
	}

	/**
	 * Unlike hideExistingDialog, this closes the web fragment without first checking that one
	 * exists under the tag.
	 */
	protected void dismissDialogs() {
		if (getActivity() instanceof DcardTopActivity) {
			DcardTopActivity activity = (DcardTopActivity) getActivity();
			BaseWebViewFragment.closeWebFragment(activity.getSupportFragmentManager(), false);
		}
	}
}
