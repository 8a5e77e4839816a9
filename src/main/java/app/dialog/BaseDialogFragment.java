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
	public void h3(FragmentManager fragmentManager, String tag) {
		try {
			super.h3(fragmentManager, tag);
		} catch (IllegalStateException e) {
			FragmentTransaction transaction = fragmentManager.m();
			transaction.e(this, tag);
			transaction.j();
		}
	}
	public void dismissDialog()
	{
		super.V2();
	}
}
