package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvano.dcard.R;

/**
 * Modal progress dialog showing a message and a bar whose width is a fraction of a bound view. The
 * message and ratio fields keep the latest values, and updateMessage and updateProgressWidth push
 * them to the views when those exist: once at creation and again when the dialog is shown.
 * onDestroyView drops the message and bar references, so later updates become no-ops.
 */
public class ProgressDialogFragment extends BaseDialogFragment implements DialogInterface.OnShowListener {

	private TextView	messageView	= null;
	private View	progressBar			= null;
	private View	progressBarBound		= null;

	/**
	 * Fraction of the bound's width given to the bar; 0.25 on a 400-pixel bound yields a 100-pixel
	 * bar, truncated by the int cast.
	 */
	private float widthRatio				= 0.0f;
	private String	message					= null;
	private int messageResId 		    = 0;

	public ProgressDialogFragment() {
	}

	private void updateProgressWidth() {
		if (this.progressBar != null) {
			this.progressBar.getLayoutParams().width
					= (int) (this.progressBarBound.getWidth() * this.widthRatio);

			this.progressBar.requestLayout();
		}
	}

	private void updateMessage() {
		if (this.messageView != null) {
			// A non-null message string takes precedence over messageResId.
			if (this.message != null) {
				this.messageView.setText(this.message);
			} else if (this.messageResId != 0) {
				this.messageView.setText(this.messageResId);
			} else {
				this.messageView.setText(this.message);
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstance) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);

		this.messageView = (TextView) view.findViewById(R.id.text);

		this.progressBar = view.findViewById(R.id.progress_bar);
		this.progressBarBound = view.findViewById(R.id.progress_bar_bound);

		b.setView(view);

		AlertDialog dlg = b.create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.setOnShowListener(this);

		WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();

		attributes.gravity = Gravity.CENTER;
		// With centered gravity, this positive y offset moves the dialog down by half the
		// action-bar area height.
		attributes.y = getResources().getDimensionPixelSize(R.dimen.actionbar_area_height) / 2;

		// The views are not laid out yet, so the bound's width is still 0 and the bar starts at 0;
		// onShow repeats the update once the dialog appears.
		this.updateProgressWidth(); // Use latest progress ratio
		this.updateMessage(); // Use latest message

		return dlg;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		this.updateMessage(); // Use latest message
		this.updateProgressWidth();
	}

	@Override
	public void onDestroyView() {
		this.messageView = null;
		this.progressBar = null;

		super.onDestroyView();
	}
}
