package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
	
	/**
	 * Shows the dialog; if that throws {@link IllegalStateException}, the
	 * dialog is added through a new transaction instead.
	 * 
	 * @param fragmentManager
	 *            fragment manager to show the dialog with
	 * @param tag
	 *            Dialog fragment tag
	 */
	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(this, tag);
			transaction.commitAllowingStateLoss();
		}
	}
	public void dismissDialog()
	{
		super.dismiss();
	}
}
